/*
 * Gives each Robolectric test a freshly started TaptapLauncher. Before every test, the SDK sign-in
 * state and the recorded engine answers are cleared; both are static, so clearing them keeps one
 * test's results out of the next. launch or launchIntent then builds the activity and runs it
 * through its start-up lifecycle, and after the test the activity is destroyed.
 */
package com.sdk.taptap;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.xd.intl.account.XDGAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts TaptapLauncher as Android does, with no player signed in, and destroys it after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTest {

    /**
     * Set by launchIntent; it stays null in a test that never launches, which is why destroy
     * checks it.
     */
    ActivityController<TaptapLauncher> controller;
    TaptapLauncher launcher;

    @Before
    public void signedOut() {
        XDGAccount.logout();
        AntiAddictionUIKit.logout();
        // Cleared so that tests can tell whether initSDK installed an anti-addiction callback.
        AntiAddictionUIKit.callback = null;
        ShadowSDKAdaptor.received.clear();
    }

    @After
    public void destroy() {
        if (controller != null)
            controller.destroy();
    }

    TaptapLauncher launch(String link) {
        // A null link starts the launcher with ACTION_MAIN and no data, as from the home screen;
        // any other link arrives as ACTION_VIEW data, as a deep link does.
        return launchIntent(link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    TaptapLauncher launchIntent(Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // the activity is fully running when it is returned.
        controller = Robolectric.buildActivity(TaptapLauncher.class, intent).setup();
        return launcher = controller.get();
    }

    /** TapTap alone with anti-addiction: the engine's initSDK and loginSDK, run to the login result. */
    void signInWithAntiAddiction() {
        launcher.setTaptapStandalone(true);
        launcher.setEnableAntiAddict(true);
        launcher.initSDK("tap-id");
        launcher.loginSDK();
        // The login answer arrives only after queued main-looper work runs, so callers can check
        // it as soon as this returns.
        idle();
    }

    static void idle() {
        // Runs every task already posted to the main looper; under Robolectric those tasks
        // otherwise stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
