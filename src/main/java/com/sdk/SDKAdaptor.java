/*
 * Defines the activity through which the native engine reaches the sign-in and platform SDKs.
 * Subclasses implement init, uninit, login and logout, and report back through the native methods,
 * which the engine implements. The class also reads the engine's command line from the launching
 * intent, creates the clipboard service and opens links in another app.
 */
package com.sdk;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

import org.libsdl.app.SDLActivity;

/**
 * The launcher's side of the bridge to the native engine: the engine calls the SDK methods below
 * and receives their answers through the natives, which the engine implements.
 */
public abstract class SDKAdaptor extends SDLActivity {

    /**
     * Null until initClipboardHandler runs; SignInTest expects it to be set once initSDK has run.
     */
    protected ClipboardManager clipboardHandler;

    public abstract void initSDK(String clientId);

    public abstract void uninitSDK();

    public abstract void loginSDK();

    public abstract void logoutSDK();

    public native void nativeLoginResult(int code, String tapToken, String xdToken);

    public native void nativeLogoutResult(int code);

    public native void onJsonEvent(String event, String json);

    /** The engine's command line: comma-separated key=value entries, put in the intent extra "cmd". */
    public String getCommandLine() {
        // Gives null when the launching intent has no "cmd" extra.
        return getIntent().getStringExtra("cmd");
    }

    /** Made on the UI thread, where the clipboard service may be created. */
    public void initClipboardHandler() {
        clipboardHandler = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /** Opens the url outside the app. */
    public void openUrl(String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles a view
        // intent for this url, for example one with an unknown scheme.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
