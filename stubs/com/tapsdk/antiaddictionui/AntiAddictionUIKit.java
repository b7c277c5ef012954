// Stand-in for TapTap's anti-addiction service (com.tapsdk.antiaddictionui), which can't be had here.
// startup lets the player in (code 500) through the init callback with a fresh token; pay checks hold
// a minor's limits (50 yuan a payment, 200 in all) against the amounts that the player has paid.
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddiction.entities.response.CheckPayResult;
import com.tapsdk.antiaddiction.entities.response.SubmitPayResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AntiAddictionUIKit {

    static final long PAYMENT_LIMIT = 5000;
    static final long TOTAL_LIMIT = 20000;

    public static AntiAddictionUICallback callback;
    public static boolean inGame;
    static String userId;
    static String token;
    static final Map<String, Long> paid = new HashMap<>();

    public static void init(Activity activity, String clientId, AntiAddictionFunctionConfig config,
                            AntiAddictionUICallback callback) {
        AntiAddictionUIKit.callback = callback;
    }

    /**
     * Unlike TapTap's service, which verifies the player's identity through its own screens and
     * servers before answering, this stub admits any userId at once. It calls back synchronously,
     * before startup returns.
     */
    public static void startup(Activity activity, boolean useTapLogin, String userId) {
        AntiAddictionUIKit.userId = userId;
        token = UUID.randomUUID().toString();
        callback.onCallback(500, null);
    }

    public static void enterGame() {
        inGame = true;
    }

    public static void leaveGame() {
        inGame = false;
    }

    public static void logout() {
        userId = null;
        token = null;
        inGame = false;
    }

    public static String currentToken() {
        return token;
    }

    public static void submitPayResult(long amount, com.tapsdk.antiaddiction.Callback<SubmitPayResult> callback) {
        if (userId == null) {
            callback.onError(new IllegalStateException("no player has started up"));
            return;
        }
        paid.merge(userId, amount, Long::sum);
        callback.onSuccess(new SubmitPayResult(paid.get(userId)));
    }

    public static void checkPayLimit(Activity activity, long amount, Callback<CheckPayResult> callback) {
        if (userId == null) {
            callback.onError(new IllegalStateException("no player has started up"));
            return;
        }
        long remaining = TOTAL_LIMIT - paid.getOrDefault(userId, 0L);
        callback.onSuccess(new CheckPayResult(amount <= PAYMENT_LIMIT && amount <= remaining, remaining));
    }
}
