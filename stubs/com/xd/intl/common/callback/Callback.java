// Stand-in for XD's result callback (com.xd.intl.common.callback), which can't be had here.
package com.xd.intl.common.callback;

import com.xd.intl.common.base.XDGError;

public interface Callback<T> {
    void onCallback(T result, XDGError error);
}
