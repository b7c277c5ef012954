// Stand-in for XD's access token (com.xd.intl.common.bean), which can't be had here.
package com.xd.intl.common.bean;

public class XDAccessToken {

    private final String kid;
    private final String macKey;

    public XDAccessToken(String kid, String macKey) {
        this.kid = kid;
        this.macKey = macKey;
    }

    public String getKid() {
        return kid;
    }

    public String getMacKey() {
        return macKey;
    }
}
