/*
 * Checks what the launcher does on start: how a deep link and an existing "cmd" extra become the
 * engine's comma-separated command line, the task label, the crash-report setup, the WeChat API,
 * and the JSON helpers the engine uses. Expected results that depend on whether the build uses
 * TapTap payment are computed from BuildConfig, so the tests hold in both builds.
 */
package com.sdk.taptap;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;

import com.github.urho3d.BuildConfig;
import com.tds.themis.Themis;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import sdk.taptap.LuaNormalEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends EngineTest {

    @Test
    public void linkBecomesTheEngineCommandLine() {
        // The payload and launch_params JSON are URL-encoded so that their braces and quotes
        // survive in the query string.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("taptaplauncher://launch?id=app_xianxia&wx_lobby=app_xianxia"
                + "&payload=" + Uri.encode("{\"server\":\"s1\",\"zone\":3}")
                + "&launch_params=" + Uri.encode("{\"role\":\"r1\",\"debug\":true,\"guest\":null}")));
        intent.putExtra("cmd", "landscape");
        launchIntent(intent);

        String commandLine = launcher.getCommandLine();
        // The entries from the existing "cmd" extra stay first, and the link's entries follow
        // after a comma.
        assertTrue(commandLine, commandLine.startsWith("landscape,"));
        // After parsing, id becomes game, and url_launch marks a start from a link. The keys of
        // payload and launch_params are flattened into top-level entries with string values: zone
        // 3 becomes "3", true becomes "true", and the JSON null and flag-only entries become empty
        // strings.
        Map<String, String> expected = new HashMap<>();
        expected.put("landscape", "");
        expected.put("game", "app_xianxia");
        expected.put("url_launch", "");
        expected.put("wx_lobby", "app_xianxia");
        expected.put("server", "s1");
        expected.put("zone", "3");
        expected.put("role", "r1");
        expected.put("debug", "true");
        expected.put("guest", "");
        if (BuildConfig.USE_TAPPAYMENT)
            expected.put("use_tappayment", "");
        assertEquals(expected, launcher.parseCmd(commandLine));

        // Read through reflection from the Activity field that setTaskDescription fills.
        ActivityManager.TaskDescription task = ReflectionHelpers.getField(launcher, "mTaskDescription");
        assertEquals("符剑如律令", task.getLabel());
        // Starting must also have set the crash-report key and created the WeChat API object.
        assertNotNull(Themis.key);
        assertNotNull(launcher.api);
    }

    @Test
    public void launcherStartWithoutLinkHasNoGame() {
        launch(null);
        // Without a link or a cmd extra, the command line is empty, or holds only the
        // use_tappayment flag in a TapTap payment build.
        assertEquals(BuildConfig.USE_TAPPAYMENT ? "use_tappayment" : "", launcher.getCommandLine());
    }

    @Test
    public void crashReportsCarryCustomFieldsAndTheEngineMessage() {
        launch(null).themisAddCustomField("server", "s1");
        assertEquals("s1", Themis.customFields.get("server"));
        // The extra message comes from the engine's native themisGetExtraMessage, which the test
        // shadow answers with "engine state".
        assertEquals("engine state", Themis.callback.getExtraMessage());
    }

    @Test
    public void jsonGoesToTheEngineAndBack() {
        LuaNormalEvent event = new LuaNormalEvent();
        event.result = true;
        event.msg = "ok";
        String json = launch(null).jsonEncdoe(event);
        assertEquals("{\"result\":true,\"msg\":\"ok\"}", json);
        assertEquals("ok", ((LuaNormalEvent) launcher.jsonDecode(json, LuaNormalEvent.class)).msg);
        // Text that is not JSON decodes to null instead of throwing.
        assertNull(launcher.jsonDecode("not json", LuaNormalEvent.class));
    }
}
