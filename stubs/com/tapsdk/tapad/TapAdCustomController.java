// Stand-in for TapTap ads' privacy controller (com.tapsdk.tapad), an ad service that can't be had here.
package com.tapsdk.tapad;

public interface TapAdCustomController {
    boolean isCanUseLocation();
}
