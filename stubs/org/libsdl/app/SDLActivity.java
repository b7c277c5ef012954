// Stand-in for the SDL/Urho3D engine's activity (org.libsdl.app.SDLActivity), a host that can't be had
// here: a plain Activity that knows the running instance. The native engine itself is not rebuilt.
package org.libsdl.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Unlike SDL's, onCreate only records mSingleton and loads no native libraries.
 */
public class SDLActivity extends Activity {

    protected static SDLActivity mSingleton;

    public static Context getContext() {
        return mSingleton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSingleton = this;
    }
}
