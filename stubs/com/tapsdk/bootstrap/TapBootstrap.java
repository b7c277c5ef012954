// Stand-in for the TapTap bootstrap (com.tapsdk.bootstrap), which can't be had here: it keeps the
// configuration and sets TapTap sign-in up with its client id.
package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tds.common.entities.TapConfig;
import com.taptap.sdk.TapLoginHelper;

public class TapBootstrap {

    public static TapConfig config;

    public static void init(Activity activity, TapConfig config) {
        TapBootstrap.config = config;
        TapLoginHelper.init(activity, config.clientId);
    }
}
