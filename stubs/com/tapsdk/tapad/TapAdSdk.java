// Stand-in for TapTap ads (com.tapsdk.tapad), an ad service that can't be had here: keeps the configuration.
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdSdk {

    public static TapAdConfig config;

    public static void init(Context context, TapAdConfig config) {
        TapAdSdk.config = config;
    }
}
