/*
 * Checks the launcher's two sign-in modes against the engine's answers. One is TapTap alone,
 * chosen with setTaptapStandalone; the other is the default XD sign-in. Both run initSDK, then
 * loginSDK, and report through nativeLoginResult with a code, a TapTap token and an XD token. The
 * tests also cover what initSDK configures, a repeated login, logout in both modes, and the
 * anti-addiction callback codes.
 */
package com.sdk.taptap;

import com.github.urho3d.BuildConfig;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.tapad.TapAdSdk;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.xd.intl.common.utils.EnvHelper;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends EngineTest {

    /** The TapTap token in the form that TOKEN_VERIFICATION chooses. */
    static String tapToken() {
        AccessToken token = TapLoginHelper.getCurrentAccessToken();
        Profile profile = TapLoginHelper.getCurrentProfile();
        return BuildConfig.TOKEN_VERIFICATION ? token.mac_key + "$" + token.access_token
                : profile.getUnionid() + "$" + profile.getName();
    }

    TaptapLauncher tapTapAlone(String clientId) {
        launch(null).setTaptapStandalone(true);
        launcher.initSDK(clientId);
        return launcher;
    }

    @Test
    public void tapTapAloneInitSetsSignInUpWithOrWithoutBootstrap() {
        tapTapAlone("tap-id");
        assertEquals("tap-id", launcher.getTapClientId());
        // TapTap alone with only a client id sets up neither an ad client nor an anti-addiction
        // callback, yet initSDK still creates the clipboard handler.
        assertNull(launcher.adNative);
        assertNull(AntiAddictionUIKit.callback);
        assertNotNull(ReflectionHelpers.getField(launcher, "clipboardHandler"));
        // Destroyed here because the launch below replaces the controller, and @After destroys
        // only the newer activity.
        controller.destroy();

        launch(null).setTaptapStandalone(true);
        // With a client token, a server url and TapDB set, initSDK goes through TapBootstrap. Its
        // config must carry each value, and it holds a payment config only in a TapTap payment
        // build.
        launcher.setTaptapClientToken("token");
        launcher.setTaptapServerUrl("https://server.example");
        launcher.setTabDBEnable(true);
        launcher.initSDK("tap-id-2");
        assertEquals("tap-id-2", TapBootstrap.config.clientId);
        assertEquals("token", TapBootstrap.config.clientToken);
        assertEquals("https://server.example", TapBootstrap.config.serverUrl);
        assertTrue(TapBootstrap.config.tapDBConfig.enable);
        assertEquals(BuildConfig.USE_TAPPAYMENT, TapBootstrap.config.tapPaymentConfig != null);
    }

    @Test
    public void xdInitTakesClientIdsFromShippedConfigAndSetsAntiAddictionAndAdsUp() {
        launch(null).setEnableAntiAddict(true);
        launcher.setAdMediaId("1001");
        launcher.setAdKey("key");
        launcher.initSDK("tap-id");
        // In XD mode, both client ids come from the shipped configuration, not from the initSDK
        // argument; that argument becomes TapAdSdk's TapTap client id instead. The XD agreement UI
        // is switched off.
        assertEquals("YOUR_XD_CLIENT_ID", launcher.getXdClientId());
        assertEquals("YOUR_TAPTAP_CLIENT_ID", launcher.getTapClientId());
        assertFalse(EnvHelper.agreementUIEnable);
        assertNotNull(AntiAddictionUIKit.callback);
        assertNotNull(launcher.adNative);
        // The media id string "1001" is stored as the number 1001.
        assertEquals(1001, TapAdSdk.config.mediaId);
        assertEquals("tap-id", TapAdSdk.config.tapClientId);
    }

    @Test
    public void tapTapAloneLoginSignsInThenGoesStraightOn() {
        tapTapAlone("tap-id").loginSDK();
        idle();
        String first = ShadowSDKAdaptor.last("nativeLoginResult");
        // In TapTap-alone mode the XD token is empty, so the line ends with a space.
        assertEquals("nativeLoginResult 0 " + tapToken() + " ", first);

        // A second login while signed in answers again with the same tokens. Two answers in all
        // shows that nothing else reached the engine.
        launcher.loginSDK();
        idle();
        assertEquals(2, ShadowSDKAdaptor.received.size());
        assertEquals(first, ShadowSDKAdaptor.last("nativeLoginResult"));
    }

    @Test
    public void tapTapAloneLoginWithAntiAddictionEntersTheGameFirst() {
        launch(null);
        signInWithAntiAddiction();
        // With anti-addiction on, login first enters the player into the game under anti-addiction
        // and obtains its token, then gives the login answer.
        assertTrue(AntiAddictionUIKit.inGame);
        assertNotNull(launcher.getAntiAddictToken());
        assertEquals("nativeLoginResult 0 " + tapToken() + " ", ShadowSDKAdaptor.last("nativeLoginResult"));
    }

    @Test
    public void tapTapAloneLoginErrorAndCancelEndInCodeOne() {
        // An empty client id fails with code 1 and the error text in the TapTap token's place,
        // followed by a null XD token.
        tapTapAlone("").loginSDK();
        idle();
        assertEquals("nativeLoginResult 1 TapTap sign-in has no client id null", ShadowSDKAdaptor.last("nativeLoginResult"));

        // A cancel from TapTap's login callback also answers code 1.
        TapLoginHelper.callback.onLoginCancel();
        assertEquals("nativeLoginResult 1 login canceled null", ShadowSDKAdaptor.last("nativeLoginResult"));
    }

    @Test
    public void xdLoginSignsInThroughTapTapThenGoesStraightOn() {
        launch(null).initSDK("tap-id");
        launcher.loginSDK();
        idle();
        String first = ShadowSDKAdaptor.last("nativeLoginResult");
        String[] result = first.split(" ");
        assertEquals("0", result[1]);
        assertEquals(tapToken(), result[2]);
        // The XD token is two 36-character strings of hex digits and hyphens joined by $.
        assertTrue(first, result[3].matches("[-0-9a-f]{36}\\$[-0-9a-f]{36}"));

        launcher.loginSDK();
        idle();
        assertEquals(2, ShadowSDKAdaptor.received.size());
        assertEquals(first, ShadowSDKAdaptor.last("nativeLoginResult"));
    }

    @Test
    public void logoutSignsOutInEitherMode() {
        launch(null).initSDK("tap-id");
        launcher.loginSDK();
        idle();
        String xdLogin = ShadowSDKAdaptor.last("nativeLoginResult");
        // Logging out and then in again gives a different XD token, which shows that logout ended
        // the XD session.
        launcher.logoutSDK();
        idle();
        assertEquals("nativeLogoutResult 0", ShadowSDKAdaptor.last("nativeLogout"));
        launcher.loginSDK();
        idle();
        assertFalse(xdLogin.equals(ShadowSDKAdaptor.last("nativeLoginResult")));

        // The mode is switched to TapTap alone in the same activity. Logging out straight after
        // login, before idle, still answers 0 and clears both the TapTap profile and the
        // anti-addiction token.
        launcher.setTaptapStandalone(true);
        launcher.setEnableAntiAddict(true);
        launcher.initSDK("tap-id");
        launcher.loginSDK();
        launcher.logoutSDK();
        idle();
        assertEquals("nativeLogoutResult 0", ShadowSDKAdaptor.last("nativeLogout"));
        assertNull(TapLoginHelper.getCurrentProfile());
        assertNull(launcher.getAntiAddictToken());
    }

    @Test
    public void antiAddictionCodesLogOutOrEnterTheGame() {
        launch(null);
        signInWithAntiAddiction();
        ShadowSDKAdaptor.received.clear();

        // Code 1000 sends the engine nothing. Code 1001 answers logout 0. Code 9002 sends one more
        // answer, making two, and clears the TapTap profile.
        AntiAddictionUIKit.callback.onCallback(1000, null);
        idle();
        assertTrue(ShadowSDKAdaptor.received.isEmpty());
        AntiAddictionUIKit.callback.onCallback(1001, null);
        idle();
        assertEquals("nativeLogoutResult 0", ShadowSDKAdaptor.last("nativeLogout"));
        AntiAddictionUIKit.callback.onCallback(9002, null);
        idle();
        assertEquals(2, ShadowSDKAdaptor.received.size());
        assertNull(TapLoginHelper.getCurrentProfile());
    }
}
