// Stand-in for TapTap sign-in (com.taptap.sdk), a sign-in service that can't be had here: startTapLogin
// signs a local account in with a fresh token and profile and reports to the registered callback.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class TapLoginHelper {

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static TapLoginResultCallback callback;
    static String clientId;
    static AccessToken accessToken;
    static Profile profile;

    public static void init(Context context, String clientId) {
        TapLoginHelper.clientId = clientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        TapLoginHelper.callback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        if (clientId == null || clientId.isEmpty()) {
            callback.onLoginError(new AccountGlobalError("TapTap sign-in has no client id"));
            return;
        }
        // TapTap's real sign-in has the player authorize and gets its token from TapTap's servers.
        // Here no prompt or network is involved: random UUIDs stand in for the token and profile,
        // and success is reported synchronously.
        accessToken = new AccessToken();
        accessToken.access_token = UUID.randomUUID().toString();
        accessToken.mac_key = UUID.randomUUID().toString();
        String unionid = UUID.randomUUID().toString();
        profile = new Profile(unionid, "player-" + unionid.substring(0, 8));
        callback.onLoginSuccess(accessToken);
    }

    public static Profile getCurrentProfile() {
        return profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return accessToken;
    }

    public static void logout() {
        accessToken = null;
        profile = null;
    }
}
