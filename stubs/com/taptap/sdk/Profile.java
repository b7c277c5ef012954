// Stand-in for the TapTap sign-in profile (com.taptap.sdk), which can't be had here.
package com.taptap.sdk;

import com.taptap.sdk.net.Api;

public class Profile {

    private final String unionid;
    private final String name;

    Profile(String unionid, String name) {
        this.unionid = unionid;
        this.name = name;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getName() {
        return name;
    }

    public static void fetchProfileForCurrentAccessToken(Api.ApiCallback<Profile> callback) {
        if (TapLoginHelper.profile != null)
            callback.onSuccess(TapLoginHelper.profile);
        else
            callback.onError(new AccountGlobalError("not signed in"));
    }
}
