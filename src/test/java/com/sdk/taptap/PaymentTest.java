/*
 * Drives the launcher's payment, reward-ad and anti-addiction calls as the engine would, and
 * checks the JSON answers that reach the engine's onJsonEvent, as ShadowSDKAdaptor records them.
 * Payment answers differ by build. With TapTap payment, a product is a JSON object and an answer
 * is a result and msg pair. Otherwise a product is a plain id and an answer carries a code and a
 * message, plus the order when paid. The paid state is switched on for one call only, so every
 * other call sees unpaid orders.
 */
package com.sdk.taptap;

import android.app.Fragment;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.urho3d.BuildConfig;
import com.tapsdk.payment.TapPayment;
import com.taptap.sdk.TapLoginHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xd.intl.payment.XDGPayment;

import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends EngineTest {

    @Test
    public void payWithWebAnswersUnpaidUnlessPaid() {
        // An unparsable product is checked only in a TapTap payment build, where it must answer
        // false with the raw text quoted in the message.
        launch(null).payWithWeb("order", "not json", "CNY", 6, "role", "server", "");
        if (BuildConfig.USE_TAPPAYMENT)
            assertEquals("onJsonEvent pay {\"result\":false,\"msg\":\"invalid product not json\"}", ShadowSDKAdaptor.last("onJsonEvent"));
        String product = BuildConfig.USE_TAPPAYMENT ? "{\"productId\":\"gem\"}" : "gem";
        launcher.payWithWeb("order", product, "CNY", 6, "role", "server", "");
        String unpaid = BuildConfig.USE_TAPPAYMENT ? "{\"result\":false,\"msg\":\"unpaid gem\"}"
                : "{\"result\":{\"code\":1,\"message\":\"unpaid\"}}";
        // Searching with the longer prefix "onJsonEvent pay" skips answers to other events, so the
        // match is this call's answer.
        assertEquals("onJsonEvent pay " + unpaid, ShadowSDKAdaptor.last("onJsonEvent pay"));

        TapPayment.setPaid(true);
        XDGPayment.setPaid(true);
        // The flags are reset in finally even if payWithWeb throws, since they are static and
        // would otherwise make later tests see every order as paid.
        try {
            launcher.payWithWeb("order", product, "CNY", 6, "role", "server", "");
        } finally {
            TapPayment.setPaid(false);
            XDGPayment.setPaid(false);
        }
        String paid = BuildConfig.USE_TAPPAYMENT ? "{\"result\":true,\"msg\":\"paid gem\"}"
                : "{\"o\":{\"orderId\":\"order\",\"productId\":\"gem\"},\"result\":{\"code\":0,\"message\":\"paid\"}}";
        assertEquals("onJsonEvent pay " + paid, ShadowSDKAdaptor.last("onJsonEvent pay"));

        // Restored purchases always end with code 0 and an empty message; only the build without
        // TapTap payment lists the gem bought just before.
        launcher.queryRestoredPurchases();
        String restored = ShadowSDKAdaptor.last("onJsonEvent query_restored_purchases");
        assertTrue(restored, restored.endsWith("\"result\":{\"code\":0,\"message\":\"\"}}"));
        assertEquals(!BuildConfig.USE_TAPPAYMENT, restored.contains("\"productId\":\"gem\""));
    }

    @Test
    public void queryTappaymentProductsAnswersTheIdsAsked() {
        // In a TapTap payment build, a JSON array of ids is answered with one product object per
        // id, in the same order. The other build answers with the JSON string "{}".
        launch(null).queryTappaymentProducts("[\"gem\",\"coin\"]");
        assertEquals("onJsonEvent query_tappayment_products " + (BuildConfig.USE_TAPPAYMENT
                ? "[{\"productId\":\"gem\"},{\"productId\":\"coin\"}]" : "\"{}\""), ShadowSDKAdaptor.last("onJsonEvent"));

        // Text that is not JSON and an empty array both answer "{}" in either build, one answer
        // per call, which makes three answers with the first.
        launcher.queryTappaymentProducts("not json");
        launcher.queryTappaymentProducts("[]");
        assertEquals(3, ShadowSDKAdaptor.received.size());
        assertEquals("onJsonEvent query_tappayment_products \"{}\"", ShadowSDKAdaptor.received.get(1));
        assertEquals("onJsonEvent query_tappayment_products \"{}\"", ShadowSDKAdaptor.received.get(2));
    }

    @Test
    public void alipayShowsThePayPageAndOpensAlipayLinks() {
        // alipay shows the cashier page in a dialog fragment tagged pay_fragment; idle lets the
        // fragment transaction commit before the lookup.
        launch(null).alipay("http://localhost/cashier");
        idle();
        Fragment page = launcher.getFragmentManager().findFragmentByTag("pay_fragment");
        WebView webView = (WebView) page.getView();
        assertEquals("http://localhost/cashier", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An http link is loaded in the same web view and reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/next"));
        assertEquals("http://localhost/next", shadowOf(webView).getLastLoadedUrl());

        // An alipays link is handed to another app through a view intent and reported to the
        // engine as paid in app. The page is then dismissed, which only shows after the next idle.
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?appId=1"));
        Intent alipay = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays://platformapi/startapp?appId=1", alipay.getDataString());
        assertEquals("onJsonEvent pay {\"result\":true,\"msg\":\"pay in app\"}", ShadowSDKAdaptor.last("onJsonEvent"));
        idle();
        assertNull(launcher.getFragmentManager().findFragmentByTag("pay_fragment"));
    }

    @Test
    public void wxpaySendsThePayReqToWeChat() {
        PayReq[] sent = new PayReq[1];
        // Replaces the WeChat API with a proxy that records the first argument of any call as the
        // PayReq and answers false.
        launch(null).api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    sent[0] = (PayReq) args[0];
                    return false;
                });
        // The JSON fields map to PayReq fields: appid to appId, partnerid to partnerId, package to
        // packageValue, prepayid to prepayId, noncestr to nonceStr, timestamp to timeStamp, and
        // sign to sign.
        launcher.wxpay("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"package\":\"Sign=WXPay\",\"prepayid\":\"pp1\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}");
        assertEquals("wx1 p1 Sign=WXPay pp1 n1 1700000000 s1", sent[0].appId + " " + sent[0].partnerId + " "
                + sent[0].packageValue + " " + sent[0].prepayId + " " + sent[0].nonceStr + " " + sent[0].timeStamp + " " + sent[0].sign);
        // A numeric timestamp is turned into its decimal string, so 1700000001 becomes
        // "1700000001".
        launcher.wxpay("{\"appid\":\"wx1\",\"timestamp\":1700000001}");
        assertEquals("1700000001", sent[0].timeStamp);
        // Unparsable order text answers pay with false and the raw text quoted in the message.
        launcher.wxpay("not json");
        assertEquals("onJsonEvent pay {\"result\":false,\"msg\":\"invalid pay not json\"}", ShadowSDKAdaptor.last("onJsonEvent"));
    }

    @Test
    public void rewardVideoAdVerifiesTheRequestedReward() {
        // Before initSDK has set up ads, the answer is code -1 "api not open", with amount 1 and
        // an empty reward name.
        launch(null).showRewardVideoAd("player", "gem", 5, "");
        assertEquals("onJsonEvent show_reward_video_ad {\"result\":false,\"rewardAmount\":1,\"rewardName\":\"\",\"code\":-1,"
                + "\"msg\":\"api not open\"}", ShadowSDKAdaptor.last("onJsonEvent"));

        // With a media id but no position id, the ad fetch fails.
        launcher.setAdMediaId("1001");
        launcher.initSDK("tap-id");
        launcher.showRewardVideoAd("player", "gem", 5, "");
        assertEquals("onJsonEvent show_reward_video_ad {\"result\":false,\"rewardAmount\":1,\"rewardName\":\"\",\"code\":-1,"
                + "\"msg\":\"fetch failed\"}", ShadowSDKAdaptor.last("onJsonEvent"));

        ShadowSDKAdaptor.received.clear();
        // Once position 7 is set, the video plays. Two answers follow in order: first the reward,
        // carrying the requested amount 5 and name gem with code 0, then code -1 "close" when the
        // ad closes.
        launcher.setAdPosId(7);
        launcher.showRewardVideoAd("player", "gem", 5, "");
        assertEquals("onJsonEvent show_reward_video_ad {\"result\":true,\"rewardAmount\":5,\"rewardName\":\"gem\",\"code\":0,"
                + "\"msg\":\"\"}", ShadowSDKAdaptor.received.get(0));
        assertEquals("onJsonEvent show_reward_video_ad {\"result\":false,\"rewardAmount\":1,\"rewardName\":\"\",\"code\":-1,"
                + "\"msg\":\"close\"}", ShadowSDKAdaptor.received.get(1));
    }

    @Test
    public void antiAddictionChecksPaymentsAgainstWhatWasPaid() {
        // With no player started in anti-addiction, checkPay answers a plain JSON string instead
        // of an object.
        launch(null).checkPay(3000);
        assertEquals("onJsonEvent check_pay \"no player has started up\"", ShadowSDKAdaptor.last("onJsonEvent"));

        signInWithAntiAddiction();
        // Anti-addiction identifies the player by the TapTap union id.
        assertEquals(TapLoginHelper.getCurrentProfile().getUnionid(), launcher.getAntiAddictId());
        // The remaining amount falls from 20000 to 17000 after 3000 is submitted. The later 6000
        // check is refused although 6000 is below 17000, so the refusal is not only a comparison
        // against the remaining total.
        launcher.checkPay(3000);
        assertEquals("onJsonEvent check_pay {\"status\":true,\"remaining\":20000}", ShadowSDKAdaptor.last("onJsonEvent"));
        launcher.submitPay(3000);
        assertEquals("onJsonEvent submit_pay {\"paid\":3000}", ShadowSDKAdaptor.last("onJsonEvent"));
        launcher.checkPay(6000);
        assertEquals("onJsonEvent check_pay {\"status\":false,\"remaining\":17000}", ShadowSDKAdaptor.last("onJsonEvent"));
    }
}
