// Stand-in for XD's user (com.xd.intl.common.bean), which can't be had here.
package com.xd.intl.common.bean;

public class XDGUser {

    private final String id;
    private final XDAccessToken accessToken;

    public XDGUser(String id, XDAccessToken accessToken) {
        this.id = id;
        this.accessToken = accessToken;
    }

    public String getId() {
        return id;
    }

    public XDAccessToken getAccessToken() {
        return accessToken;
    }
}
