/*
 * Asserts nothing, so it passes unless something throws; its use lies in the printed output.
 */
package com.sdk.taptap;

import org.junit.Test;

/**
 * The start (not a test: surefire runs it only when named): Robolectric launches TaptapLauncher from a link,
 * then the engine's start-up part runs, initSDK(clientId) and loginSDK(). It prints the engine's command
 * line and, through the engine shadow, each answer that the engine receives.
 * mvn -q test -Dtest=Start [-Dlink='taptaplauncher://launch?id=GAME'] [-DclientId=ID]
 */
public class Start extends EngineTest {

    @Test
    public void start() {
        launch(System.getProperty("link", "taptaplauncher://launch?id=app_xianxia&payload=%7B%22server%22%3A%221%22%7D"));
        System.out.println("command line: " + launcher.getCommandLine());
        launcher.initSDK(System.getProperty("clientId", "YOUR_TAPTAP_CLIENT_ID"));
        launcher.loginSDK();
        // Drains the main looper so the login answer is printed before the test ends.
        idle();
    }
}
