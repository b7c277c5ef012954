/*
 * Answers TaptapLauncher's own native methods in tests. The crash-report extra message is fixed,
 * and the voice-room callbacks are recorded in the shared answer list through the parent shadow's
 * receive.
 */
package com.sdk.taptap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's side of TaptapLauncher's own natives. */
@Implements(TaptapLauncher.class)
public class ShadowTaptapLauncher extends ShadowSDKAdaptor {

    @Implementation
    protected String themisGetExtraMessage() {
        return "engine state";
    }

    @Implementation
    protected void onEnterVoiceRoom() {
        receive("onEnterVoiceRoom");
    }

    @Implementation
    protected void onExitVoiceRoom() {
        receive("onExitVoiceRoom");
    }

    @Implementation
    protected void onAudioDataCallback(int sampleRate, int channel, int bitsPerSample, int frameNumPerChannel, byte[] pcmBuf) {
        // Records only the buffer's length, not its samples, so a frame reads as rate, channels,
        // bits, frames per channel and byte count, for example 48000 1 16 960 1920.
        receive("onAudioDataCallback " + sampleRate + " " + channel + " " + bitsPerSample + " " + frameNumPerChannel + " " + pcmBuf.length);
    }
}
