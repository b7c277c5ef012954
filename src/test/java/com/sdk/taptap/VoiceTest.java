/*
 * Checks the launcher's voice-chat calls against the GME context: joining a room, the events and
 * audio frames that each nativeUpdate delivers to the engine, leaving, the mic, speaker, volume
 * and position controls, and nativeDestruct. GME events wait in a queue until nativeUpdate polls
 * it, so the tests call nativeUpdate after each step whose answer they check.
 */
package com.sdk.taptap;

import android.Manifest;

import com.gme.TMG.ITMGContext;
import com.gme.TMG.advance.ITMGAudioDataObserver;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoiceTest extends EngineTest {

    /**
     * One poll's frame: 48000 Hz, one channel, 16 bits and 960 frames, so 960 × 2 = 1920 bytes.
     */
    static final String FRAME = "onAudioDataCallback 48000 1 16 960 1920";

    /**
     * Initialises voice as player "me", joins with team 3 and range 50, and polls once so the join
     * answer arrives.
     */
    ITMGContext joined(byte[] authBuffer) {
        launch(null).initVoice("app", "me", "open");
        launcher.joinVoiceRoom("room", 3, authBuffer, 50);
        launcher.nativeUpdate();
        // GetInstance returns the one shared context whatever its argument, so the test inspects
        // the same context the launcher uses.
        return ITMGContext.GetInstance(launcher);
    }

    @Test
    public void voiceRoomReportsEntryUsersAudioAndExit() {
        ITMGContext gme = joined(new byte[]{1});
        // Joining asks for both the microphone and the storage permission.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // The first poll delivers, in order: the join answer, the enter callback, the player's own
        // entry, and one audio frame.
        assertEquals(Arrays.asList("onJsonEvent join_voice_room {\"result\":true,\"msg\":\"success\"}", "onEnterVoiceRoom",
                "onJsonEvent on_voice_user_enter {\"userId\":\"me\"}", FRAME), ShadowSDKAdaptor.received);
        assertEquals(50, gme.GetRoom().range);
        assertEquals(3, gme.teamId);

        ShadowSDKAdaptor.received.clear();
        // ITMGContext's Poll runs only the events queued before it started, so an event posted
        // during one poll arrives on the next one. After exitVoiceRoom, the player's exit, the
        // exit answer and onExitVoiceRoom arrive, and no frame follows once out of the room.
        launcher.nativeUpdate();
        launcher.exitVoiceRoom();
        launcher.nativeUpdate();
        launcher.nativeUpdate();
        assertEquals(Arrays.asList("onJsonEvent on_voice_user_has_audio {\"userId\":\"me\"}", FRAME,
                "onJsonEvent on_voice_user_exit {\"userId\":\"me\"}", "onJsonEvent exit_voice_room {\"result\":true,\"msg\":\"success\"}",
                "onExitVoiceRoom"), ShadowSDKAdaptor.received);

        // Leaving again while out of the room still answers success at once, without a poll,
        // making six answers in all.
        launcher.exitVoiceRoom();
        assertEquals(6, ShadowSDKAdaptor.received.size());
        assertEquals("onJsonEvent exit_voice_room {\"result\":true,\"msg\":\"success\"}", ShadowSDKAdaptor.last("onJsonEvent"));
    }

    @Test
    public void failedEntryReportsTheError() {
        // An empty auth buffer makes the join answer false with the error text, and no enter
        // callback follows.
        joined(new byte[0]);
        assertEquals(Arrays.asList("onJsonEvent join_voice_room {\"result\":false,\"msg\":\"no auth buffer\"}"), ShadowSDKAdaptor.received);
    }

    @Test
    public void voiceControlsReachTheRoomUntilDestruct() {
        ITMGContext gme = joined(new byte[]{1});
        launcher.disableUserVoice("other", true);
        assertTrue(gme.GetAudioCtrl().blackList.contains("other"));
        launcher.disableUserVoice("other", false);
        assertFalse(gme.GetAudioCtrl().blackList.contains("other"));
        launcher.updateVoicePosition(1, 2, 3);
        assertArrayEquals(new int[]{1, 2, 3}, gme.GetRoom().position);
        launcher.enableVoiceMic(false);
        launcher.enableVoiceSpeaker(false);
        assertFalse(launcher.isVoiceMicEnable() || launcher.isSpeakerEnable());
        launcher.setVoiceVolume(30);
        launcher.setMicVolume(40);
        assertEquals(30, launcher.getVoiceVolume());
        assertEquals(40, launcher.getMicVolume());
        launcher.setVoiceType(2);
        assertEquals(2, gme.GetAudioEffectCtrl().voiceType);
        // Reads 0 because every received stream is silent.
        assertEquals(0, launcher.getVoiceUserSteamLevel("me"));

        // nativeDestruct must leave the room, clear the context's player id and unregister every
        // audio-data callback.
        launcher.nativeDestruct();
        assertFalse(gme.IsRoomEntered());
        assertNull(gme.openId);
        assertTrue(ITMGAudioDataObserver.GetInstance().callbacks.isEmpty());
    }
}
