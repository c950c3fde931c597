/*
 * Robolectric tests for the sound-level screen: recording from the main screen, what the level
 * labels and dial show, and the permission dialog flow. The Microphone shadow replaces
 * MediaRecorder and returns queued amplitudes one per read. Each tick advances the main looper by
 * 100 ms, and the expected values assume one queued amplitude is read per tick. Static shadow
 * state is cleared before each test. The permission test answers the request by hand through
 * onRequestPermissionsResult, since Robolectric shows no system prompt.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.activty.VoiceActvitiy;
import com.zenreria.zdzq.view.DecibelsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;

import decibel.DecibelData;

/**
 * The fixed w360dp-h640dp screen gives the dial a laid-out, nonzero size, which the bitmap the
 * dial is drawn into needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceActvitiyTest.Microphone.class, qualifiers = "w360dp-h640dp")
public class VoiceActvitiyTest {

    /** Robolectric's recorder reads amplitude 0; this one hands out the queued readings. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static so the test can queue readings before the activity creates its recorder; poll
         * hands them out first in, first out.
         */
        static final ArrayDeque<Integer> amplitudes = new ArrayDeque<>();
        static Microphone last;

        @Implementation
        protected void prepare() {
            super.prepare();
            // Set only after super.prepare returns, so it stays null when no recorder was ever
            // prepared.
            last = this;
        }

        @Implementation
        protected int getMaxAmplitude() {
            // An empty queue reads 0, the same as the plain Robolectric recorder.
            return amplitudes.isEmpty() ? 0 : amplitudes.poll();
        }
    }

    @Before
    public void reset() {
        // Static fields outlive a test in the same JVM, so leftovers from one test would otherwise
        // feed the next.
        Microphone.amplitudes.clear();
        Microphone.last = null;
    }

    private static String text(VoiceActvitiy a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs every main-looper task that falls due in the next 100 ms of shadow time.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void measuresTheChirpFromTheMainScreen() {
        // commit writes synchronously, so the flag is stored before MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", 0).edit().putBoolean("first", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_locate).performClick();
        // Builds the screen from the intent MainActivity actually started, so the launch extras
        // are the real ones.
        VoiceActvitiy a = Robolectric.buildActivity(VoiceActvitiy.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // 0 is skipped; then 60, 40 and 80 dB.
        Microphone.amplitudes.addAll(Arrays.asList(0, 1000, 100, 10000));

        // The permission is already granted, so this tap starts recording at once with no dialog.
        a.findViewById(R.id.ib_decibels).performClick();
        File file = new File(a.getCacheDir(), "temp.amr");
        assertEquals(file.getAbsolutePath(), Microphone.last.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, Microphone.last.getState());
        assertTrue(file.exists());
        tick();
        // The first read returns 0, which is skipped, so no level has been shown yet.
        assertEquals("0 DB", text(a, R.id.tv_tab1_value));
        tick();
        assertEquals("60 DB", text(a, R.id.tv_tab1_value));
        tick();
        tick();
        // Worked example: amplitudes 1000, 100 and 10000 give 20·log10 = 60, 40 and 80 dB, so tab1
        // holds the lowest (40), tab2 the mean (60) and tab3 the highest (80).
        assertEquals("40 DB", text(a, R.id.tv_tab1_value));
        assertEquals("60 DB", text(a, R.id.tv_tab2_value));
        assertEquals("80 DB", text(a, R.id.tv_tab3_value));
        // Holds the latest reading, 80 dB, from the amplitude 10000.
        assertEquals(80f, DecibelData.db, 0.001f);
        DecibelsView dial = a.findViewById(R.id.decibels_view);
        // Drawing is what sets pointerMatrix, so the angle can only be read after a draw.
        dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] m = new float[9];
        ((Matrix) ReflectionHelpers.getField(dial, "pointerMatrix")).getValues(m);
        // For a rotation matrix, atan2(skewY, scaleX) gives the angle. The expected value is 5/3
        // degree per dB away from 85 dB: (80 − 85) × 5/3 ≈ −8.33°.
        assertEquals((80 - 85) * 5 / 3f, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.01);

        a.findViewById(R.id.ib_decibels).performClick();
        // The second tap stops the session: the recorder is released and the temp file is removed.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Microphone.last.getState());
        assertFalse(file.exists());
        // This amplitude is 100000, which is 100 dB. The maximum stays at 80, which shows that no
        // reading is taken after stopping.
        Microphone.amplitudes.add(100000);
        tick();
        assertEquals("80 DB", text(a, R.id.tv_tab3_value));

        // A second session shows only its own readings: 60 and 63.5 dB.
        a.finish();
        Ui.touch(main.findViewById(R.id.btn_locate));
        VoiceActvitiy again = Robolectric.buildActivity(VoiceActvitiy.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The 100000 queued after stopping may still be waiting, so it is cleared before the
        // second session.
        Microphone.amplitudes.clear();
        Microphone.amplitudes.addAll(Arrays.asList(1000, 1500));
        Ui.touch(again.findViewById(R.id.ib_decibels));
        tick();
        tick();
        assertEquals("60 DB", text(again, R.id.tv_tab1_value));
        assertEquals("61 DB", text(again, R.id.tv_tab2_value));
        // Worked example: 1000 and 1500 give 60 and 63.52 dB, with a mean of 61.76. The labels
        // show 61 and 63, so fractions are dropped, not rounded.
        assertEquals("63 DB", text(again, R.id.tv_tab3_value));
    }

    private static void clickText(View view, String text) {
        // Walks the whole view tree depth first and clicks every matching TextView, not only the
        // first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void withoutPermissionTheDialogAsksFirst() {
        // No permission is granted in this test, so the tap has to go through the dialog.
        VoiceActvitiy a = Robolectric.buildActivity(VoiceActvitiy.class).setup().get();
        a.findViewById(R.id.ib_decibels).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This button only closes the dialog: no permission is requested and no screen is opened.
        clickText(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.ib_decibels).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("录音权限：用于鸣叫定位", ShadowToast.getTextOfLatestToast());
        // The system's request opens, and the settings screen only once it is refused.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A denial, reported with the recorded request code, is what opens this app's details page
        // in system settings.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // No recorder was prepared anywhere along the denial path.
        assertNull(Microphone.last);

        // A fresh activity, so the dialog and the request start over.
        a = Robolectric.buildActivity(VoiceActvitiy.class).setup().get();
        a.findViewById(R.id.ib_decibels).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Granting in the shadow as well means that any permission check made after the callback
        // also passes.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, Microphone.last.getState());
    }
}
