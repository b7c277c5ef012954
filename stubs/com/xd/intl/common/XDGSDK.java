// Stand-in for XD's SDK (com.xd.intl.common), a sign-in and billing service that can't be had here: init
// reads the XD configuration that the app ships and sets TapTap sign-in up with its TapTap client id.
package com.xd.intl.common;

import android.app.Activity;

import com.taptap.sdk.TapLoginHelper;
import com.xd.intl.common.callback.XDGInitCallback;
import com.xd.intl.common.utils.XDConfigManager;

import java.io.IOException;

public class XDGSDK {

    public static Activity activity;

    public static void init(Activity activity, XDGInitCallback callback) {
        XDGSDK.activity = activity;
        try {
            XDConfig config = XDConfigManager.getInstance().load(activity);
            TapLoginHelper.init(activity, config.tapSdkConfig.clientId);
            callback.initCallback(true, "");
        } catch (IOException e) {
            callback.initCallback(false, e.getMessage());
        }
    }
}
