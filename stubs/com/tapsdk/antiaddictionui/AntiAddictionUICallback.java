// Stand-in for the anti-addiction service's callback (com.tapsdk.antiaddictionui), which can't be had here.
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> extraData);
}
