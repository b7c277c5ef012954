// Stand-in for XD accounts (com.xd.intl.account), a sign-in service that can't be had here: login
// through TapTap signs in through TapTap sign-in and gives that player an XD user with a fresh token.
package com.xd.intl.account;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.common.XDGSDK;
import com.xd.intl.common.base.XDGError;
import com.xd.intl.common.bean.XDAccessToken;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.callback.Callback;

import java.util.UUID;

public class XDGAccount {

    private static XDGUser user;

    public static void getUser(Callback<XDGUser> callback) {
        callback.onCallback(user, null);
    }

    public static void loginByType(LoginEntryType type, Callback<XDGUser> callback) {
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken token) {
                // The real XD service issues the user and token from its servers. This stub makes
                // them up locally from random UUIDs, so a new id is created on every successful
                // login.
                user = new XDGUser(UUID.randomUUID().toString(),
                        new XDAccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString()));
                callback.onCallback(user, null);
            }

            @Override
            public void onLoginCancel() {
                callback.onCallback(null, new XDGError("login canceled"));
            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                callback.onCallback(null, new XDGError(error.getMessage()));
            }
        });
        TapLoginHelper.startTapLogin(XDGSDK.activity, "public_profile");
    }

    public static void logout() {
        user = null;
        TapLoginHelper.logout();
    }
}
