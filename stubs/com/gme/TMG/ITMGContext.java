// Stand-in for the GME voice chat service (com.gme.TMG), which can't be had here: a small in-process room
// of this player. Entering, leaving and the player's own mic are reported as events from Poll(), with
// the extras that GME gives; switches and volumes are kept; while in the room, each Poll() hands the
// room's audio to the registered audio callbacks: 20 ms of 48 kHz mono, silent, as no one else is here.
package com.gme.TMG;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.gme.TMG.advance.ITMGAudioDataObserver;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ITMGContext {

    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, ITMG_MAIN_EVNET_TYPE_USER_UPDATE, ITMG_MAIN_EVENT_TYPE_EXIT_ROOM
    }

    public enum ITMG_RANGE_AUDIO_MODE {
        ITMG_RANGE_AUDIO_MODE_WORLD
    }

    public interface ITMGDelegate {
        void OnEvent(ITMG_MAIN_EVENT_TYPE type, Intent data);
    }

    private static final ITMGContext INSTANCE = new ITMGContext();
    private final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private final AudioCtrl audioCtrl = new AudioCtrl();
    private final AudioEffectCtrl audioEffectCtrl = new AudioEffectCtrl();
    private final Room room = new Room();
    private ITMGDelegate delegate;
    public String openId;
    public String roomId;
    public int teamId;
    public ITMG_RANGE_AUDIO_MODE rangeAudioMode;
    public final Map<String, String> advanceParams = new HashMap<>();

    public static ITMGContext GetInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The app id is ignored and 0 is always returned in this stub, whereas GME's Init checks the
     * app id it is given.
     */
    public int Init(String appId, String openId) {
        this.openId = openId;
        return 0;
    }

    public int Uninit() {
        openId = null;
        roomId = null;
        events.clear();
        return 0;
    }

    public void SetTMGDelegate(ITMGDelegate delegate) {
        this.delegate = delegate;
    }

    public int SetAdvanceParams(String key, String value) {
        advanceParams.put(key, value);
        return 0;
    }

    public int SetRangeAudioTeamID(int teamId) {
        this.teamId = teamId;
        return 0;
    }

    public int SetRangeAudioMode(ITMG_RANGE_AUDIO_MODE mode) {
        rangeAudioMode = mode;
        return 0;
    }

    public int EnterRoom(String roomId, int roomType, byte[] authBuffer) {
        Intent data = new Intent();
        if (openId == null || authBuffer == null || authBuffer.length == 0) {
            data.putExtra("result", 1).putExtra("error_info", openId == null ? "not initialised" : "no auth buffer");
        } else {
            this.roomId = roomId;
            data.putExtra("result", 0).putExtra("error_info", "");
        }
        post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, data);
        if (IsRoomEntered())
            postUsers(1);
        return 0;
    }

    public boolean IsRoomEntered() {
        return roomId != null;
    }

    public int ExitRoom() {
        if (!IsRoomEntered())
            return 1;
        postUsers(2);
        roomId = null;
        post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, new Intent());
        return 0;
    }

    public void Poll() {
        for (int i = events.size(); i > 0; i--)
            events.poll().run();
        if (!IsRoomEntered())
            return;
        byte[] silence = new byte[960 * 2];
        for (Map.Entry<Integer, ITMGAudioDataObserver.IAudioDataCallback> callback
                : ITMGAudioDataObserver.GetInstance().callbacks.entrySet())
            callback.getValue().OnAudioDataCallback(callback.getKey(), SystemClock.uptimeMillis(), 48000, 1, 16, 960, silence);
    }

    public AudioCtrl GetAudioCtrl() {
        return audioCtrl;
    }

    public AudioEffectCtrl GetAudioEffectCtrl() {
        return audioEffectCtrl;
    }

    public Room GetRoom() {
        return room;
    }

    private void post(ITMG_MAIN_EVENT_TYPE type, Intent data) {
        events.add(() -> {
            if (delegate != null)
                delegate.OnEvent(type, data);
        });
    }

    /** GME's user events: 1 entered, 2 left, 5 sends audio, 6 stopped sending audio. */
    private void postUsers(int eventId) {
        post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE,
                new Intent().putExtra("event_id", eventId).putExtra("user_list", new String[]{openId}));
    }

    public class AudioCtrl {
        public final Set<String> blackList = new HashSet<>();
        private final Map<String, Integer> volumes = new HashMap<>();
        private boolean mic;
        private boolean speaker;
        private int micVolume = 100;
        private int speakerVolume = 100;

        public int EnableMic(boolean enable) {
            if (enable != mic && IsRoomEntered())
                postUsers(enable ? 5 : 6);
            mic = enable;
            return 0;
        }

        public int EnableSpeaker(boolean enable) {
            speaker = enable;
            return 0;
        }

        public int GetMicState() {
            return mic ? 1 : 0;
        }

        public int GetSpeakerState() {
            return speaker ? 1 : 0;
        }

        public int SetMicVolume(int volume) {
            micVolume = volume;
            return 0;
        }

        public int GetMicVolume() {
            return micVolume;
        }

        public int SetSpeakerVolume(int volume) {
            speakerVolume = volume;
            return 0;
        }

        public int SetSpeakerVolumeByOpenID(String openId, int volume) {
            volumes.put(openId, volume);
            return 0;
        }

        public int GetSpeakerVolumeByOpenID(String openId) {
            return volumes.getOrDefault(openId, speakerVolume);
        }

        /** No one else speaks in this room: every stream received is silent. */
        public int GetRecvStreamLevel(String openId) {
            return 0;
        }

        public int AddAudioBlackList(String openId) {
            blackList.add(openId);
            return 0;
        }

        public int RemoveAudioBlackList(String openId) {
            blackList.remove(openId);
            return 0;
        }
    }

    public static class AudioEffectCtrl {
        public int voiceType;

        public int SetVoiceType(int type) {
            voiceType = type;
            return 0;
        }
    }

    public static class Room {
        public int range;
        public int[] position;

        public int UpdateAudioRecvRange(int range) {
            this.range = range;
            return 0;
        }

        /**
         * The three orientation axes are ignored in this stub; GME uses them to place heard voices
         * relative to the listener's facing.
         */
        public int UpdateSelfPosition(int[] position, float[] axisForward, float[] axisRight, float[] axisUp) {
            this.position = position;
            return 0;
        }
    }
}
