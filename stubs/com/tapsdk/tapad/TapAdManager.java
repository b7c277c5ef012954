// Stand-in for TapTap ads' manager (com.tapsdk.tapad), an ad service that can't be had here.
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdManager {

    private static final TapAdManager INSTANCE = new TapAdManager();

    public static TapAdManager get() {
        return INSTANCE;
    }

    public TapAdNative createAdNative(Context context) {
        return new TapAdNative();
    }
}
