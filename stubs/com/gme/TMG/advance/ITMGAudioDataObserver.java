// Stand-in for the GME voice chat service's audio observer (com.gme.TMG.advance), which can't be had
// here: it keeps the audio callbacks by data type; the room hands them its frames.
package com.gme.TMG.advance;

import java.util.HashMap;
import java.util.Map;

public class ITMGAudioDataObserver {

    public interface IAudioDataCallback {
        void OnAudioDataCallback(int dataType, long timeStamp, int sampleRate, int channel, int bitsPerSample,
                                 int frameNumPerChannel, byte[] pcmBuf);
    }

    private static final ITMGAudioDataObserver INSTANCE = new ITMGAudioDataObserver();
    public final Map<Integer, IAudioDataCallback> callbacks = new HashMap<>();

    public static ITMGAudioDataObserver GetInstance() {
        return INSTANCE;
    }

    public int RegisteAudioDataCallback(int dataType, IAudioDataCallback callback) {
        callbacks.put(dataType, callback);
        return 0;
    }

    public int UnRegisteAudioDataCallback(int dataType) {
        callbacks.remove(dataType);
        return 0;
    }
}
