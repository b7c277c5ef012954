// Stand-in for the Themis crash reporter's callback (com.tds.themis), which can't be had here.
package com.tds.themis;

public interface ThemisCallBack {

    void onHandleThemisState(int errorCode, String errorMessage);

    String getExtraMessage();

    String getExceptionMessage();
}
