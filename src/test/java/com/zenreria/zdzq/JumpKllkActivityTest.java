package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ss.android.downloadlib.activity.JumpKllkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import settings.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class JumpKllkActivityTest {

    private static Intent jump() {
        return new Intent(RuntimeEnvironment.getApplication(), JumpKllkActivity.class);
    }

    private static List<String> log() {
        List<String> lines = ShadowLog.getLogsForTag("TTLogger").stream().map(l -> l.msg).collect(Collectors.toList());
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void handsTheDownloadKeyOnAndFinishes() {
        JumpKllkActivity a = Robolectric.buildActivity(JumpKllkActivity.class,
                jump().putExtra("p", "com.bird.app").putExtra("id", 7L).putExtra("dl", true).putExtra("bk", "k1")).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(List.of("openDetailWithKey package=com.bird.app id=7 key=k1 fromJump=true (no detail page in stand-in)"), log());
    }

    @Test
    public void abSettingAndMissingExtras() throws Exception {
        Intent detail = jump().putExtra("p", "com.bird.app").putExtra("id", 7L).putExtra("dl", true);
        assertTrue(Robolectric.buildActivity(JumpKllkActivity.class, detail).setup().get().isFinishing());
        assertEquals(List.of("openDetail package=com.bird.app id=7 keepActivity=false (no detail page in stand-in)"), log());

        SettingsManager.getSettings().put("ab", 1);
        try {
            ActivityController<JumpKllkActivity> stays = Robolectric.buildActivity(JumpKllkActivity.class, detail).setup();
            assertFalse(stays.get().isFinishing());
            assertEquals(List.of("openDetail package=com.bird.app id=7 keepActivity=true (no detail page in stand-in)"), log());
            assertTrue(stays.pause().get().isFinishing());
        } finally {
            SettingsManager.getSettings().remove("ab");
        }

        assertTrue(Robolectric.buildActivity(JumpKllkActivity.class, jump().putExtra("id", 7L)).setup().get().isFinishing());
        assertEquals("getPackage or id is null", log().get(0));
        assertTrue(Robolectric.buildActivity(JumpKllkActivity.class, jump().putExtra("p", "com.bird.app")).setup().get().isFinishing());
        assertEquals("getPackage or id is null", log().get(0));
    }
}
