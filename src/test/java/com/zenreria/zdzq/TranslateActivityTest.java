/*
 * Tests the record-and-translate screen with Robolectric's media player shadow. Each test maps
 * asset file descriptors to "asset@<offset>", gives every source a 5000 ms duration and captures
 * the created player in a field. That way the mp3 asset a player was given can be compared with
 * the expected one. A tap starts recording and the next tap stops it; then a loading dialog shows
 * until 2000 ms of looper time pass, the translation clip plays, and once it ends the labels
 * return to their idle text. The bird and person sides refuse to record while the other side is
 * recording.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.activty.TranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {
    /**
     * Set by the create listener and null until the activity creates a player. The first test
     * relies on it staying null while the loading dialog shows.
     */
    private MediaPlayer player;

    private TranslateActivity launch(Intent intent) {
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
    }

    private static TextView text(TranslateActivity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Reads the message of a QMUI tip dialog through the library's content view id.
     */
    private static String dialogText(Dialog dialog) {
        return String.valueOf(((TextView) dialog.findViewById(com.qmuiteam.qmui.R.id.qmui_tip_content_id)).getText());
    }

    @Test
    public void recordsBirdThenPlaysItsTranslation() throws Exception {
        // Stores "first" as false in "LuckyPrivacy", as Ui.main does, so the main activity starts
        // without the consent dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", 0).edit().putBoolean("first", false).commit();
        // Turns each asset descriptor into a key built from its start offset, so two assets packed
        // in the same file get different keys.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // MediaInfo(5000, 0) gives every source a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player = p);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_translate).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The main screen's translate button sends no "isShowBird" extra, and then both the bird
        // and person layouts show.
        assertFalse(intent.hasExtra("isShowBird"));
        TranslateActivity a = launch(intent);
        assertTrue(a.findViewById(R.id.cl_bird).isShown());
        assertTrue(a.findViewById(R.id.cl_person).isShown());

        // No permission yet: the tap asks for it, with its reason, and starts once granted.
        a.findViewById(R.id.btn1).performClick();
        // Without RECORD_AUDIO the tap shows the reason as a toast and requests the permission.
        // The label keeps its idle text until the result arrives.
        assertEquals("使用翻译功能", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("点击录制鸟语", text(a, R.id.tv3).getText().toString());
        // Robolectric does not deliver a permission result by itself, so the test grants the
        // permission and then calls onRequestPermissionsResult with the request code the activity
        // used.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("录制中,再次点击结束录制", text(a, R.id.tv3).getText().toString());
        ImageView button = a.findViewById(R.id.btn1);
        // While recording, the button shows hold_bird_s; the stopping tap below puts back
        // hold_bird.
        assertEquals(R.mipmap.hold_bird_s, shadowOf(button.getDrawable()).getCreatedFromResId());

        a.findViewById(R.id.btn1).performClick();
        assertEquals(R.mipmap.hold_bird, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Running the posted work shows the loading dialog. No player exists yet at this point.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("翻译中...", dialogText(loading));
        assertNull(player);
        // After 2000 ms of looper time the dialog closes and the bird translation starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(loading.isShowing());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        long offset = a.getAssets().openFd("translate_bird.mp3").getStartOffset();
        assertEquals(DataSource.toDataSource("asset@" + offset), shadowOf(player).getDataSource());
        assertEquals("播放中...", text(a, R.id.tv3).getText().toString());

        // Idling past the 5000 ms duration lets playback complete, after which both labels are
        // back to their idle text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("点击录制鸟语", text(a, R.id.tv3).getText().toString());
        assertEquals("点击录制你的声音", text(a, R.id.tv5).getText().toString());
    }

    @Test
    public void theExtraChoosesTheLayouts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class);
        // Both launches reuse one intent; putExtra replaces the value for the same key, so the
        // second launch sees false.
        TranslateActivity bird = launch(intent.putExtra("isShowBird", true));
        assertTrue(bird.findViewById(R.id.cl_bird).isShown());
        assertEquals(View.GONE, bird.findViewById(R.id.cl_person).getVisibility());
        TranslateActivity person = launch(intent.putExtra("isShowBird", false));
        assertEquals(View.GONE, person.findViewById(R.id.cl_bird).getVisibility());
        assertTrue(person.findViewById(R.id.cl_person).isShown());
    }

    @Test
    public void onlyOneSideRecordsAtATime() throws Exception {
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            player = p;
            // EMULATE makes calls in the wrong state behave as on a real player rather than throw,
            // so state changes across both sides can run through.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TranslateActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class));
        // The person side starts recording first. The bird tap that follows is refused with a
        // dialog and leaves the bird label idle.
        a.findViewById(R.id.btn2).performClick();
        a.findViewById(R.id.btn1).performClick();
        assertEquals("请先关闭人声翻译", dialogText(ShadowDialog.getLatestDialog()));
        assertEquals("点击录制鸟语", text(a, R.id.tv3).getText().toString());
        assertEquals("录制中,再次点击结束录制", text(a, R.id.tv5).getText().toString());

        // Stopping the person side switches its label to the playing text at once, before the
        // delay passes.
        a.findViewById(R.id.btn2).performClick();
        assertEquals("播放中...", text(a, R.id.tv5).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        long offset = a.getAssets().openFd("translate_user.mp3").getStartOffset();
        assertEquals(DataSource.toDataSource("asset@" + offset), shadowOf(player).getDataSource());

        // Clears the recorded dialog so the next check reads only the new refusal.
        ShadowDialog.reset();
        a.findViewById(R.id.btn1).performClick();
        // While the bird side records, the person side is refused, and its label keeps the playing
        // text because the user clip, 5000 ms long, is still playing.
        a.findViewById(R.id.btn2).performClick();
        assertEquals("请先关闭鸟语翻译", dialogText(ShadowDialog.getLatestDialog()));
        assertEquals("录制中,再次点击结束录制", text(a, R.id.tv3).getText().toString());
        assertEquals("播放中...", text(a, R.id.tv5).getText().toString());

        // The bird side ends while the user's sound still plays: the bird's sound takes over.
        a.findViewById(R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After the bird side stops and the 2000 ms delay passes, the player holds the bird asset
        // and is in STARTED state.
        offset = a.getAssets().openFd("translate_bird.mp3").getStartOffset();
        assertEquals(DataSource.toDataSource("asset@" + offset), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }
}
