// Stand-in for the TapTap sign-in token (com.taptap.sdk), which can't be had here.
package com.taptap.sdk;

public class AccessToken {
    public String access_token;
    public String mac_key;
}
