/*
 * Replaces SDKAdaptor's native methods under Robolectric with Java methods. Each call is turned
 * into a line "name arg arg…" in one static list, which tests read in order or search from the end
 * with last. The list is shared by every activity and test, so EngineTest clears it before each
 * test.
 */
package com.sdk.taptap;

import com.sdk.SDKAdaptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The native engine's side of the bridge: records (and prints) every answer that the engine receives. */
@Implements(SDKAdaptor.class)
public class ShadowSDKAdaptor extends ShadowActivity {

    public static final List<String> received = new ArrayList<>();

    static void receive(String answer) {
        System.out.println("engine <- " + answer);
        received.add(answer);
    }

    /** The last answer that starts with the prefix, or null. */
    static String last(String prefix) {
        // Searches from the newest entry, so a prefix that matches several answers gives the most
        // recent one.
        for (int i = received.size() - 1; i >= 0; i--)
            if (received.get(i).startsWith(prefix))
                return received.get(i);
        return null;
    }

    @Implementation
    protected void nativeLoginResult(int code, String tapToken, String xdToken) {
        // Null tokens print as "null", which the login-error tests compare against.
        receive("nativeLoginResult " + code + " " + tapToken + " " + xdToken);
    }

    @Implementation
    protected void nativeLogoutResult(int code) {
        receive("nativeLogoutResult " + code);
    }

    @Implementation
    protected void onJsonEvent(String event, String json) {
        receive("onJsonEvent " + event + " " + json);
    }
}
