/*
 * Exercises the sound list, the saved-record list and the audio player against Robolectric's
 * ShadowMediaPlayer rather than real audio. Before each test, a create listener appends every
 * MediaPlayer the app builds to players in creation order, so tests reach the app's players by
 * index. A media-info provider gives every source a 3000 ms duration. Player tests replace both
 * hooks to get emulated invalid-state behaviour and a 125 s duration. The row helpers read a
 * laid-out row's name text and the resource id its icon drawable came from.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.activty.BoFangActivity;
import com.zenreria.zdzq.activty.RecordListActivity;
import com.zenreria.zdzq.activty.VoiceListActivity;
import com.zenreria.zdzq.adapter.VoiceAdapter;
import com.zenreria.zdzq.entity.Record;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BirdSoundsTest {
    /**
     * Filled in construction order by the create listener, so players.get(0) is the first
     * MediaPlayer the app creates; JUnit makes a new test instance per test, so the list starts
     * empty each time.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void media() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // MediaInfo(3000, 0) means a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static String name(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why tests idle before calling these helpers.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static int icon(RecyclerView list, int row) {
        ImageView icon = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_icon);
        // getCreatedFromResId reports which resource the drawable was loaded from, so play and
        // sound icons are told apart without comparing pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundListPlaysTheTappedBirdAndSavesARecord() {
        VoiceListActivity sounds = Ui.open(Ui.main(), R.id.btn_sound3, VoiceListActivity.class);
        RecyclerView list = sounds.findViewById(R.id.recyclerview);
        Ui.idle();
        // Ten rows; the first and tenth names pin down which sound set this entry loads.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("绿绣眼", name(list, 0));
        assertEquals("头鸟线", ((VoiceAdapter) list.getAdapter()).getData().get(9).getName());
        // Tapping row 4 must start the first created player, switch that row to the sound icon and
        // store one Record with the row's name and asset path.
        Ui.tap(list, 4);
        assertTrue(players.get(0).isPlaying());
        assertEquals(R.mipmap.icon_sound, icon(list, 4));
        Record record = LitePal.findAll(Record.class).get(0);
        assertEquals("树鹊", record.name);
        assertEquals("bird_25.mp3", record.path);
    }

    @Test
    public void soundRowsPlayStopAndSwitch() {
        // Launched with no intent extras, the list's first row differs from the one reached
        // through the main-screen entry.
        VoiceListActivity sounds = Robolectric.buildActivity(VoiceListActivity.class).setup().get();
        RecyclerView list = sounds.findViewById(R.id.recyclerview);
        Ui.idle();
        assertEquals("八哥", name(list, 0));
        // One player instance serves every row here: the same object plays row 0, stops, then
        // plays row 2.
        MediaPlayer player = players.get(0);
        Ui.tap(list, 0);
        assertTrue(player.isPlaying());
        // A second tap on the playing row stops it and puts the play icon back.
        Ui.tap(list, 0);
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.icon_play, icon(list, 0));
        // Row 0 is playing when row 2 is tapped; row 0's icon must revert, row 2 must show the
        // sound icon, and the same player keeps playing.
        Ui.tap(list, 0);
        Ui.tap(list, 2);
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.icon_play, icon(list, 0));
        assertEquals(R.mipmap.icon_sound, icon(list, 2));
        // Four taps give four records, so a record is saved on every tap, including the one that
        // stopped playback.
        assertEquals(4, LitePal.findAll(Record.class).size());
    }

    @Test
    public void myBirdsPlaysSavedRecordsOrShowsTheEmptyView() {
        RecyclerView list = Ui.open(Ui.main(), R.id.btn_records, RecordListActivity.class).findViewById(R.id.recyclerview);
        ArrayList<View> empty = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case;
        // exactly one match means the empty view appears once.
        list.findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, empty.size());

        new Record("夜莺", "bird_37.mp3").save();
        new Record("无声", "none.mp3").save();
        // A new RecordListActivity is built after the two saves so its list is read with both
        // records present.
        list = Ui.open(Ui.main(), R.id.btn_records, RecordListActivity.class).findViewById(R.id.recyclerview);
        Ui.idle();
        // The second saved record is at row 1, so the list follows save order here.
        assertEquals("无声", name(list, 1));
        Ui.tap(list, 1);
        // A record whose asset is missing yields a toast naming the path, and its row keeps the
        // play icon.
        assertEquals("音频文件不存在: none.mp3", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_play, icon(list, 1));
        Ui.tap(list, 0);
        // The last created player is taken, because earlier rows in this activity may have created
        // others.
        assertTrue(players.get(players.size() - 1).isPlaying());
        assertEquals(R.mipmap.icon_sound, icon(list, 0));
    }

    @Test
    public void audioPlayerPlaysPausesSeeksAndShowsTimes() throws Exception {
        // EMULATE makes calls in an invalid state act as on a device, through the error state and
        // error listener, instead of throwing; the activity's own state handling is therefore what
        // gets tested.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        // A duration of 125000 ms is 2 minutes 5 seconds, which the total label must show as
        // 02:05.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        MainActivity main = Ui.main();
        String url = "https://example.com/song.mp3";
        BoFangActivity.openPlayer(main, url, "夜莺之歌");
        Ui.idle();
        // openPlayer only starts an activity, and Robolectric records the intent without launching
        // it, so the test builds BoFangActivity from the captured intent.
        ActivityController<BoFangActivity> screen = Robolectric.buildActivity(BoFangActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BoFangActivity player = screen.get();
        Ui.idle();
        assertEquals("夜莺之歌", Ui.title(player, R.id.topbar));
        MediaPlayer media = players.get(0);
        // toDataSource builds the key the shadow stores, so this checks the player received
        // exactly the URL given to openPlayer.
        assertEquals(DataSource.toDataSource(url), shadowOf(media).getDataSource());
        assertTrue(media.isPlaying());
        ImageButton button = player.findViewById(R.id.playorpause);
        SeekBar bar = player.findViewById(R.id.seekbar);
        try {
            assertEquals(R.mipmap.bf_stop, shadowOf(button.getDrawable()).getCreatedFromResId());
            button.performClick();
            assertFalse(media.isPlaying());
            assertEquals(R.mipmap.bf_start, shadowOf(button.getDrawable()).getCreatedFromResId());

            // paused, the user drags the bar to its middle
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
            // The drag lands at half the bar's width between paddings, and half of 125000 ms is
            // 62500, the position the activity asked the paused player to seek to.
            assertEquals(62500, shadowOf(media).getPendingSeek());
            TextView progress = player.findViewById(R.id.progress);
            // 62500 ms is 62.5 s; the label is expected to read 01:02, that is, 1 minute 2 seconds
            // with the fraction dropped.
            assertTrue(Ui.await(() -> progress.getText().toString().equals("01:02")));
            assertEquals("02:05", ((TextView) player.findViewById(R.id.total)).getText().toString());

            button.performClick();
            assertTrue(media.isPlaying());
            assertEquals(R.mipmap.bf_stop, shadowOf(button.getDrawable()).getCreatedFromResId());

            // Back: the player is released and its progress threads end.
            Ui.touch(player.findViewById(R.id.topbar_right_btn));
            // The top-bar right button finishes the activity; the lifecycle is then driven by hand
            // because finishing alone does not destroy it in Robolectric.
            assertTrue(player.isFinishing());
            screen.pause().stop().destroy();
            // END is the shadow state after release(), so destroying the screen must release its
            // player.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
            // Threads are matched by class-name suffix because the progress thread is a nested
            // class of BoFangActivity; any one still alive fails the check.
            assertTrue(Ui.await(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(thread -> thread.isAlive() && thread.getClass().getName().endsWith("BoFangActivity$ProgressThread"))));
        } finally {
            if (!player.isDestroyed()) bar.setMax(0); // ends the progress threads
        }
    }

    @Test
    public void audioThatCannotLoadEndsTheLoading() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        // addException makes setDataSource throw this IOException for the first URL, which covers
        // the failure that happens before loading starts.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://example.com/bad.mp3"), new IOException("bad"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, -1));
        MainActivity main = Ui.main();
        // Two failure routes are covered: the first URL fails in setDataSource, and the second is
        // failed afterwards through the error listener with an IO error.
        String[] urls = {"https://example.com/bad.mp3", "https://unreachable.example.com/song.mp3"};
        for (int i = 0; i < urls.length; i++) {
            // Clearing the shadow's dialog record makes each round see only the dialogs its own
            // player shows.
            ShadowDialog.reset();
            BoFangActivity.openPlayer(main, urls[i], "夜莺之歌");
            BoFangActivity player = Ui.follow(main, BoFangActivity.class);
            if (i == 1) {
                // Index 1 is used because the first round already created player 0; this fires the
                // error callback the way a failed stream would.
                shadowOf(players.get(1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            List<String> showing = new ArrayList<>();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView tip = d.findViewById(com.qmuiteam.qmui.R.id.qmui_tip_content_id);
                if (d.isShowing()) showing.add(tip.getText().toString());
            }
            // Exactly one dialog is still showing, the failure tip, so any earlier dialog from
            // loading must already be closed.
            assertEquals(List.of("音乐加载失败"), showing);
            Ui.touch(player.findViewById(R.id.playorpause));
            // After a failure, pressing play must neither start playback nor change the start
            // icon.
            assertFalse(players.get(i).isPlaying());
            assertEquals(R.mipmap.bf_start, shadowOf(((ImageButton) player.findViewById(R.id.playorpause)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void formatTimeReadsMinutesAndSeconds() {
        // formatTime is called on an activity made with new, so it does not depend on the activity
        // lifecycle.
        BoFangActivity player = new BoFangActivity();
        assertEquals("00:07", player.formatTime(7));
        assertEquals("00:42", player.formatTime(42));
        assertEquals("02:05", player.formatTime(125));
        assertEquals("09:59", player.formatTime(599));
        assertEquals("10:05", player.formatTime(605));
        // Minutes are not capped at two digits: 6030 s is 100 minutes and 30 seconds, giving
        // "100:30".
        assertEquals("100:30", player.formatTime(6030));
    }
}
