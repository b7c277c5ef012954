// Stand-in for XD's configuration (com.xd.intl.common), read from the app's assets/XDConfig.json.
package com.xd.intl.common;

public class XDConfig {

    public String clientId;
    public TapSdkConfig tapSdkConfig;

    public static class TapSdkConfig {
        public String clientId;
    }
}
