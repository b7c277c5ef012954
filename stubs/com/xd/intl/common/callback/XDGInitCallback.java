// Stand-in for XD's init callback (com.xd.intl.common.callback), which can't be had here.
package com.xd.intl.common.callback;

public interface XDGInitCallback {
    void initCallback(boolean isSuccess, String message);
}
