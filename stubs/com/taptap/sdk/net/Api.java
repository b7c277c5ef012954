// Stand-in for the TapTap SDK's network callbacks (com.taptap.sdk.net), which can't be had here.
package com.taptap.sdk.net;

public class Api {

    public interface ApiCallback<T> {
        void onSuccess(T result);

        void onError(Throwable e);
    }
}
