/*
 * Drives the jump activity under Robolectric, with the download launcher's two static entry points
 * replaced by a shadow that logs each call as a string and returns false. Each test builds the
 * activity from an intent with extras "p", "id", "dl" and sometimes "bk". It then checks whether
 * the activity finished and which launcher call it made, with what arguments. The call log is
 * static, so it is emptied before every test. The "ab" setting is put and removed inside a single
 * test, so later tests see it unset.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.ss.android.downloadlib.activity.JumpKllkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import downloader.DownloadLauncher;
import settings.SettingsManager;

/**
 * Listing "downloader" in instrumentedPackages lets Robolectric instrument DownloadLauncher, so
 * the Launcher shadow can take over its static methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JumpKllkActivityTest.Launcher.class, instrumentedPackages = "downloader")
public class JumpKllkActivityTest {

    /** Records which launcher call the activity makes, with its arguments. */
    @Implements(DownloadLauncher.class)
    public static class Launcher {
        /**
         * Static because the shadow methods are static. clear() empties it before each test, so no
         * test sees another test's calls.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static boolean openDetailWithKey(Context context, String packageName, long id, String key,
                                                   boolean fromJump) {
            // An entry reads like "openDetailWithKey com.bird.app 7 k1 true": the package, id, key
            // and flag, joined by single spaces.
            calls.add("openDetailWithKey " + packageName + " " + id + " " + key + " " + fromJump);
            return false;
        }

        @Implementation
        protected static boolean openDetail(Context context, String packageName, long id, boolean keepActivity) {
            // Logged in the same space-separated form, with keepActivity last.
            calls.add("openDetail " + packageName + " " + id + " " + keepActivity);
            return false;
        }
    }

    @Before
    public void clear() {
        Launcher.calls.clear();
    }

    /**
     * A new explicit intent on each call, so extras added in one test never leak into another
     * intent.
     */
    private static Intent jump() {
        return new Intent(RuntimeEnvironment.getApplication(), JumpKllkActivity.class);
    }

    @Test
    public void handsTheDownloadKeyOnAndFinishes() {
        // With a "bk" extra the activity takes the keyed call, and the log shows k1 passed through
        // unchanged.
        JumpKllkActivity a = Robolectric.buildActivity(JumpKllkActivity.class,
                jump().putExtra("p", "com.bird.app").putExtra("id", 7L).putExtra("dl", true).putExtra("bk", "k1")).setup().get();
        // The activity is already finishing right after setup, once it has handed off to the
        // launcher.
        assertTrue(a.isFinishing());
        assertEquals(List.of("openDetailWithKey com.bird.app 7 k1 true"), Launcher.calls);
    }

    @Test
    public void abSettingAndMissingExtras() throws Exception {
        // The same extras as the first test but without "bk", so the plain openDetail path is
        // taken.
        Intent detail = jump().putExtra("p", "com.bird.app").putExtra("id", 7L).putExtra("dl", true);
        assertTrue(Robolectric.buildActivity(JumpKllkActivity.class, detail).setup().get().isFinishing());
        // With "ab" unset, keepActivity arrives as false and the activity finishes at once.
        assertEquals(List.of("openDetail com.bird.app 7 false"), Launcher.calls);

        // Setting "ab" to 1 flips keepActivity to true. The finally block removes it so the rest
        // of the test, and other tests, see the default.
        SettingsManager.getSettings().put("ab", 1);
        try {
            ActivityController<JumpKllkActivity> stays = Robolectric.buildActivity(JumpKllkActivity.class, detail).setup();
            assertFalse(stays.get().isFinishing());
            // Index 1 because the call from the first launch is still in the log.
            assertEquals("openDetail com.bird.app 7 true", Launcher.calls.get(1));
            // A kept activity closes itself once it is paused.
            assertTrue(stays.pause().get().isFinishing());
        } finally {
            SettingsManager.getSettings().remove("ab");
        }

        // Without a package the activity finishes and opens nothing.
        Launcher.calls.clear();
        // Only "id" is given and "p" is missing.
        assertTrue(Robolectric.buildActivity(JumpKllkActivity.class, jump().putExtra("id", 7L)).setup().get().isFinishing());
        assertTrue(Launcher.calls.isEmpty());
    }
}
