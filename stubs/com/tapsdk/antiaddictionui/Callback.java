// Stand-in for the anti-addiction service's result callback (com.tapsdk.antiaddictionui), which can't be had here.
package com.tapsdk.antiaddictionui;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(Throwable throwable);
}
