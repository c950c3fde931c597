/*
 * End-to-end Robolectric tests for the alarm feature. They cover the list, editor and ringing
 * screens, the receiver and foreground service, the permission guide, the scheduler's trigger-time
 * arithmetic and the per-manufacturer overlay checks. Alarms are real LitePal rows. Scheduling is
 * observed in two places: the ShadowAlarmManager, and the alarm_states preferences, where each
 * alarm's trigger time is stored under alarm_ plus its id. Before each test, setUp commits the
 * LuckyPrivacy first flag as false. The tall h2000dp screen lets the RecyclerView lay out enough
 * rows for getChildAt to reach every one used.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.activty.AlarmAlertActivity;
import com.zenreria.zdzq.activty.AlarmClockEditActivity;
import com.zenreria.zdzq.activty.AlarmClockListActivity;
import com.zenreria.zdzq.activty.PermissionGuideActivity;
import com.zenreria.zdzq.entity.AlarmClock;
import com.zenreria.zdzq.recriver.AlarmReceiver;
import com.zenreria.zdzq.recriver.AlarmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.permission.AlarmScheduler;
import app.permission.OverlayPermission;
import app.permission.OverlayPermissions;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AlarmClockTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so activities built right after see the flag.
        prefs("LuckyPrivacy").edit().putBoolean("first", false).commit();
        // Shadow of the real AlarmManager service, read to see which trigger times the code under
        // test set.
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    /**
     * Saves at once so the alarm has a LitePal id before it is passed on. Repeat days are a
     * comma-separated string, with 1 for Monday through 7 for Sunday as day() computes them.
     */
    private static AlarmClock alarm(int hour, int minute, String days, String label, boolean on) {
        AlarmClock a = new AlarmClock();
        a.setHour(hour);
        a.setMinute(minute);
        a.setRepeatDays(days);
        a.setLabel(label);
        a.setEnabled(on);
        a.save();
        return a;
    }

    /**
     * Sets the three states these tests treat as granted: the auto_start_opened flag in
     * app_settings, overlay drawing, and battery-optimisation exemption for this package.
     */
    private void grantAll() {
        prefs("app_settings").edit().putBoolean("auto_start_opened", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /**
     * Reaches the list the way a user does, by clicking btn_alarms on MainActivity, then builds
     * the list from the intent that click started.
     */
    private static ActivityController<AlarmClockListActivity> openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_alarms).performClick();
        return Robolectric.buildActivity(AlarmClockListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /**
     * Idles the main looper so a dialog shown by posted work is already up when ShadowDialog's
     * latest dialog is read.
     */
    private static Dialog click(Object root, int id) {
        find(root, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog d, int button) {
        d.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(View row, int id) {
        // Returns the resource id the ImageView's drawable was made from, so icons can be compared
        // by resource.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listShowsTogglesDeletesAndOpensAlarms() {
        AlarmClock morning = alarm(7, 5, "", "晨练", true);
        // Only morning is scheduled; nap is saved disabled and has no AlarmManager entry yet.
        AlarmScheduler.Companion.schedule(app, morning);
        AlarmClock nap = alarm(13, 30, "1,2,3,4,5", "午睡", false);
        AlarmClockListActivity list = openList().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        View row = rv.getChildAt(0);
        // The hour is unpadded and the minute padded: 7 and 5 show as 7:05.
        assertEquals("7:05", text(row, R.id.tv_time));
        // An empty repeat string shows the one-time label.
        assertEquals("仅一次", text(row, R.id.tv_date));
        assertEquals("晨练", text(row, R.id.tv_remark));
        assertEquals(R.mipmap.ic_alarm_clock_open, icon(row, R.id.iv_active));
        assertEquals(R.mipmap.ic_alarm_clock_close, icon(rv.getChildAt(1), R.id.iv_active));

        // Switching nap on saves it enabled, schedules it beside morning for two entries, and
        // stores its trigger time.
        rv.getChildAt(1).findViewById(R.id.iv_active).performClick();
        assertEquals("闹钟已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.find(AlarmClock.class, nap.getId()).isEnabled());
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(prefs("alarm_states").contains("alarm_" + nap.getId()));

        shadowOf(Looper.getMainLooper()).idle();
        // A long press deletes at once, with no confirmation dialog. The row, its AlarmManager
        // entry and its stored trigger time all go.
        rv.getChildAt(0).performLongClick();
        assertEquals("闹钟已删除", ShadowToast.getTextOfLatestToast());
        assertNull(LitePal.find(AlarmClock.class, morning.getId()));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertFalse(prefs("alarm_states").contains("alarm_" + morning.getId()));

        shadowOf(Looper.getMainLooper()).idle();
        // After the delete nap is the only row, and clicking it starts an activity that carries
        // nap's id as alarm_id.
        rv.getChildAt(0).performClick();
        assertEquals(nap.getId(), shadowOf(list).getNextStartedActivity().getLongExtra("alarm_id", 0));

        // Until the permission states are granted, add_clock opens PermissionGuideActivity; after
        // grantAll it opens the editor directly.
        list.findViewById(R.id.add_clock).performClick();
        assertEquals(PermissionGuideActivity.class.getName(), started(list));
        grantAll();
        list.findViewById(R.id.add_clock).performClick();
        assertEquals(AlarmClockEditActivity.class.getName(), started(list));
    }

    @Test
    public void alarmSwitchedBackOnRingsAtItsNextTimeFromNow() {
        // Saved for 6:40 ten days ago.
        Calendar daysAgo = Calendar.getInstance();
        daysAgo.set(Calendar.HOUR_OF_DAY, 6);
        daysAgo.set(Calendar.MINUTE, 40);
        daysAgo.add(Calendar.DAY_OF_YEAR, -10);
        // Index 0 is a one-time alarm; index 1 repeats on day 4, Thursday.
        String[] days = {"", "4"};
        AlarmClock[] saved = new AlarmClock[2];
        for (int i = 0; i < 2; i++) {
            saved[i] = alarm(6, 40, days[i], "", true);
            // The stale past time is written after alarm() saved and then saved again, so the
            // stored row carries it.
            saved[i].setTimeInMillis(daysAgo.getTimeInMillis());
            saved[i].save();
        }
        RecyclerView rv = openList().get().findViewById(R.id.rv);
        for (int row = 0; row < 2; row++) {
            // Applied twice to an alarm saved as enabled, so it ends switched on again, as the
            // toast shows, with a newly computed time.
            Ui.touch(rv.getChildAt(row).findViewById(R.id.iv_active));
            Ui.touch(rv.getChildAt(row).findViewById(R.id.iv_active));
            assertEquals("闹钟已开启", ShadowToast.getTextOfLatestToast());
            // The stored trigger time must also be one that AlarmManager actually holds.
            long at = prefs("alarm_states").getLong("alarm_" + saved[row].getId(), 0);
            assertTrue(alarms.getScheduledAlarms().stream().anyMatch(set -> set.triggerAtTime == at));
            long now = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(at);
            // Built from plain ints, so 6:40 stays unpadded here.
            assertEquals("6:40", cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE));
            // One-shot: within a day; Thursdays only: a Thursday within a week.
            assertTrue(at > now && at <= now + (row == 0 ? 1 : 7) * 24 * 3600_000L);
            assertTrue(row == 0 || cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY);
        }
    }

    @Test
    public void repeatDaysText() {
        // Digit order does not matter: 5,4,3,2,1 still reads as workdays and 7,6 as the weekend. A
        // set that matches no named group lists its days in ascending order, so 3,1 shows Monday
        // then Wednesday.
        String[] days = {"", "1,2,3,4,5,6,7", "5,4,3,2,1", "7,6", "3,1"};
        String[] shown = {"仅一次", "每天", "工作日", "周末", "周一、周三"};
        for (String d : days) alarm(8, 0, d, "", true);
        // Built directly, without going through MainActivity; all five alarms share 8:00 and
        // appear in save order.
        RecyclerView rv = Robolectric.buildActivity(AlarmClockListActivity.class).setup().get().findViewById(R.id.rv);
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], text(rv.getChildAt(i), R.id.tv_date));
        }
    }

    @Test
    public void searchFiltersByLabelHourOrMinuteAndAgainOnResume() {
        alarm(13, 0, "", "午睡", true);
        alarm(8, 30, "", "晨练", true);
        alarm(9, 15, "", "上班", true);
        ActivityController<AlarmClockListActivity> c = openList();
        TextView search = c.get().findViewById(R.id.et_search);
        RecyclerView rv = c.get().findViewById(R.id.rv);
        // A blank query keeps all three. 3 matches 13:00 by hour and 8:30 by minute, but not 9:15.
        // 晨 matches only the 晨练 label.
        String[] typed = {"3", " ", "晨"};
        int[] rows = {2, 3, 1};
        for (int i = 0; i < typed.length; i++) {
            search.setText(typed[i]);
            assertEquals(rows[i], data(rv).size());
        }
        alarm(6, 0, "", "晨跑", true);
        // Pausing and resuming reloads from the database and reapplies the 晨 query still in the
        // box, so the new 晨跑 alarm joins for 2 rows.
        c.pause().resume();
        assertEquals(2, data(rv).size());
    }

    private static List<?> data(RecyclerView rv) {
        // Counts the adapter's filtered data rather than the laid-out children.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void editorSetsEveryFieldSavesAndSchedules() {
        grantAll();
        AlarmClockListActivity list = openList().get();
        list.findViewById(R.id.add_clock).performClick();
        AlarmClockEditActivity edit = Robolectric.buildActivity(AlarmClockEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // With no alarm_id extra the editor opens in create mode.
        assertEquals("新建闹钟", edit.getSupportActionBar().getTitle());

        TimePickerDialog time = (TimePickerDialog) click(edit, R.id.tv_time);
        time.updateTime(6, 45);
        // button1 is the dialog's positive button.
        press(time, android.R.id.button1);
        assertEquals("06:45", text(edit, R.id.tv_time));

        AlertDialog repeat = (AlertDialog) click(edit, R.id.ll_repeat);
        // List items 0 and 2 are Monday and Wednesday, saved as 1,3.
        repeat.getListView().performItemClick(null, 0, 0);
        repeat.getListView().performItemClick(null, 2, 2);
        press(repeat, android.R.id.button1);
        assertEquals("周一、周三", text(edit, R.id.tv_repeat));

        edit.findViewById(R.id.ll_ringtone).performClick();
        // The ringtone comes from the system alarm picker started for a result; receiveResult
        // feeds the chosen URI back.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
        assertEquals(RingtoneManager.TYPE_ALARM, pick.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));

        AlertDialog volume = (AlertDialog) click(edit, R.id.ll_volume);
        ((SeekBar) volume.findViewById(R.id.seekbar_volume)).setProgress(60);
        press(volume, android.R.id.button1);
        assertEquals("60%", text(edit, R.id.tv_volume));

        ((AlertDialog) click(edit, R.id.ll_snooze_duration)).getListView().performItemClick(null, 1, 1);
        assertEquals("10分钟", text(edit, R.id.tv_snooze_duration));
        // Turning snooze off hides the duration row, yet the chosen 10 is still saved.
        edit.findViewById(R.id.switch_snooze).performClick();
        assertEquals(View.GONE, edit.findViewById(R.id.ll_snooze_duration).getVisibility());
        // Vibrate starts on, so this one click saves false.
        edit.findViewById(R.id.switch_vibrate).performClick();
        ((TextView) edit.findViewById(R.id.et_label)).setText(" 喂鸟 ");
        edit.findViewById(R.id.btn_save).performClick();

        assertEquals("闹钟已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        AlarmClock saved = LitePal.findAll(AlarmClock.class).get(0);
        // The saved fields in order are time, repeat days, ringtone, volume, vibrate, snooze on,
        // snooze minutes, label and enabled.
        assertEquals("6:45 1,3 " + tone + " 60 false false 10 喂鸟 true",
                saved.getHour() + ":" + saved.getMinute() + " " + saved.getRepeatDays() + " " + saved.getRingtoneUri()
                        + " " + saved.getVolume() + " " + saved.isVibrate() + " " + saved.isSnoozeEnabled() + " "
                        + saved.getSnoozeDuration() + " " + saved.getLabel() + " " + saved.isEnabled());
        // Saving schedules at once. The next AlarmManager entry equals the stored time and falls
        // at 6:45 on a Monday or Wednesday.
        long at = alarms.peekNextScheduledAlarm().triggerAtTime;
        assertEquals(at, prefs("alarm_states").getLong("alarm_" + saved.getId(), 0));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(at);
        assertTrue(at > System.currentTimeMillis() && cal.get(Calendar.HOUR_OF_DAY) == 6 && cal.get(Calendar.MINUTE) == 45);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        assertTrue(day == Calendar.MONDAY || day == Calendar.WEDNESDAY);

        // Opened again with alarm_id: edit mode, fields loaded with the time padded, and saving
        // updates the row instead of adding one.
        edit = Robolectric.buildActivity(AlarmClockEditActivity.class, new Intent(app, AlarmClockEditActivity.class)
                .putExtra("alarm_id", saved.getId())).setup().get();
        assertEquals("编辑闹钟", edit.getSupportActionBar().getTitle());
        assertEquals("06:45", text(edit, R.id.tv_time));
        assertEquals("喂鸟", text(edit, R.id.et_label));
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(1, LitePal.findAll(AlarmClock.class).size());
    }

    private Intent trigger(AlarmClock a) {
        return new Intent("com.zenreria.zdzq.ALARM_TRIGGER").putExtra("alarm_id", a.getId());
    }

    @Test
    public void ringingShowsPlaysVibratesAndSnoozes() {
        // Gives any data source a known 60000 ms duration in the shadow media player, so playback
        // on the ringing screen can start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AlarmClock off = alarm(8, 0, "", "", false);
        // A trigger for a disabled alarm starts nothing.
        new AlarmReceiver().onReceive(app, trigger(off));
        assertNull(shadowOf(app).getNextStartedActivity());
        AlarmClock a = alarm(7, 5, "1,2,3,4,5,6,7", "起床", true);
        // Volume 50 means half the alarm stream's maximum, checked below as max*50/100.
        a.setVolume(50);
        a.save();
        new AlarmReceiver().onReceive(app, trigger(a));
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertActivity.class.getName(), alert.getComponent().getClassName());
        // The next ring is ahead, though the alarm was saved long ago (timeInMillis 0).
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());

        AudioManager audio = app.getSystemService(AudioManager.class);
        // The stream is set to 2 first, so restoring it after snooze or dismiss can be checked.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        ActivityController<AlarmAlertActivity> ringing = Robolectric.buildActivity(AlarmAlertActivity.class, alert).setup();
        AlarmAlertActivity ring = ringing.get();
        assertEquals("07:05", text(ring, R.id.tv_time));
        assertEquals("起床", text(ring, R.id.tv_label));
        // Integer arithmetic: with a maximum of 7, for example, 7*50/100 gives 3.
        assertEquals(max * 50 / 100, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        Ringtone tone = ringtone(ring);
        assertTrue(tone.isPlaying());
        // An alarm with no ringtone URI plays the default alarm sound.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), tone.getUri());
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());

        long before = System.currentTimeMillis();
        TextView snooze = ring.findViewById(R.id.btn_snooze);
        // This alarm keeps the default snooze setting, and the button offers 5 minutes.
        assertEquals("贪睡5分钟", snooze.getText().toString());
        // Cleared so the next peeked entry is the snooze rather than the repeat the receiver
        // scheduled.
        ShadowAlarmManager.reset();
        snooze.performClick();
        long at = alarms.peekNextScheduledAlarm().triggerAtTime;
        // The snooze fires 300000 ms after the click, bracketed by the clock read before and after
        // it.
        assertTrue(at >= before + 300_000 && at <= System.currentTimeMillis() + 300_000);
        assertTrue(ring.isFinishing());
        assertFalse(tone.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        // Snoozing stops tone and vibration and puts the stream back to 2.
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        // Once snoozed, its five-minute auto-dismiss no longer touches the volume.
        ringing.destroy();
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 4, 0);
        // Five minutes pass after destroy, and the volume stays at the 4 set afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_ALARM));

        // Recreated while ringing: the first ringtone stops, and dismissing restores the volume.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);
        ringing = Robolectric.buildActivity(AlarmAlertActivity.class, alert).setup();
        tone = ringtone(ringing.get());
        // recreate destroys and rebuilds the activity from the same intent while it is ringing.
        ringing.recreate();
        assertFalse(tone.isPlaying());
        assertTrue(ringtone(ringing.get()).isPlaying());
        ringing.get().findViewById(R.id.btn_dismiss).performClick();
        assertTrue(ringing.get().isFinishing());
        // Dismiss restores the 2 that was set before this ringing screen started.
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    private static Ringtone ringtone(AlarmAlertActivity activity) {
        try {
            // ringtone is a private field of the activity, read by reflection.
            java.lang.reflect.Field f = AlarmAlertActivity.class.getDeclaredField("ringtone");
            f.setAccessible(true);
            return (Ringtone) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void permissionGuideShowsStatesOpensSettingsAndWarns() {
        // Only overlay is granted, so add_clock still leads to the guide.
        ShadowSettings.setCanDrawOverlays(true);
        AlarmClockListActivity list = openList().get();
        list.findViewById(R.id.add_clock).performClick();
        ActivityController<PermissionGuideActivity> c = Robolectric.buildActivity(PermissionGuideActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        PermissionGuideActivity guide = c.get();
        // The guide starts AlarmService as soon as it is created.
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        RecyclerView rv = guide.findViewById(R.id.rv_permissions);
        String[] titles = {"自启动权限", "后台运行权限", "关闭电池优化", "悬浮窗权限"};
        // Auto-start and battery rows show warnings; the background-running and overlay rows show
        // as granted.
        int[] states = {R.drawable.ic_warning, R.drawable.ic_check_circle, R.drawable.ic_warning, R.drawable.ic_check_circle};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(rv.getChildAt(i), R.id.tv_title));
            assertEquals(states[i], icon(rv.getChildAt(i), R.id.iv_status));
        }
        // Tapping a granted row opens nothing; tapping the battery row opens the system exemption
        // request.
        rv.getChildAt(1).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        rv.getChildAt(2).performClick();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", shadowOf(guide).getNextStartedActivity().getAction());

        AlertDialog warning = (AlertDialog) click(guide, R.id.btn_next);
        // The warning lists only the missing items, one per line, each with a leading dot.
        assertTrue(text(warning.getWindow().getDecorView(), android.R.id.message).contains("· 自启动权限\n· 关闭电池优化"));
        // button2 is the negative button: the guide stays open and nothing starts.
        press(warning, android.R.id.button2);
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());

        grantAll();
        // Resuming refreshes the row states and starts AlarmService again.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_check_circle, icon(rv.getChildAt(0), R.id.iv_status));
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With everything granted the button reads 继续使用 and goes to the editor with no dialog.
        assertEquals("继续使用", text(guide, R.id.btn_next));
        ShadowDialog.reset();
        guide.findViewById(R.id.btn_next).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(AlarmClockEditActivity.class.getName(), started(guide));

        // With overlay revoked the warning returns. Confirming with button1 records
        // has_shown_permission_warning in app_settings and still continues to the editor.
        ShadowSettings.setCanDrawOverlays(false);
        c.pause().resume();
        click(guide, R.id.btn_next);
        press(ShadowDialog.getLatestDialog(), android.R.id.button1);
        assertTrue(prefs("app_settings").getBoolean("has_shown_permission_warning", false));
        assertEquals(AlarmClockEditActivity.class.getName(), started(guide));
    }

    @Test
    public void serviceNotificationNamesTheNextAlarm() {
        Calendar now = Calendar.getInstance();
        // The alarm is set to the current minute; the notification shows it zero-padded, followed
        // by its label.
        alarm(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), "", "喂鸟", true);
        // startCommand(0, 1) passes no flags and start id 1.
        AlarmService service = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1).get();
        String text = shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText().toString();
        assertEquals(String.format("下一个闹钟 %02d:%02d 喂鸟", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), text);
    }

    @Test
    public void nextTriggerAndNextAlarm() {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        // The day number two days after the day one hour from now, on day()'s Monday-1 scale. For
        // Monday (1), (1+1)%7+1 gives 3, Wednesday; for Saturday (6) it wraps to 1.
        int inTwo = (Integer.parseInt(day(now + 3600_000L)) + 1) % 7 + 1;
        // {a moment whose hour and minute the alarm takes, repeat days, expected days after it}
        Object[][] cases = {
                {now + 3600_000L, "", 0}, {now - 3600_000L, "", 1}, {now - 3600_000L, day(now - 3600_000L), 7},
                {now + 3600_000L, inTwo + ",", 2}};
        // A future minute rings today (0 days). A past minute rings tomorrow as a one-time alarm,
        // or in 7 days when today is its only repeat day. A repeat day two days ahead gives 2, and
        // the trailing comma in that case is accepted.
        for (Object[] k : cases) {
            c.setTimeInMillis((Long) k[0]);
            AlarmClock a = alarm(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), (String) k[1], "", true);
            AlarmScheduler.Companion.schedule(app, a);
            // Expected times drop seconds and milliseconds, since triggers fall on the whole
            // minute.
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.add(Calendar.DAY_OF_YEAR, (Integer) k[2]);
            assertEquals(k[1].toString(), c.getTimeInMillis(), prefs("alarm_states").getLong("alarm_" + a.getId(), 0));
        }

        // Removes every alarm, since all ids are positive, so getNextAlarm first sees an empty
        // table and returns null.
        LitePal.deleteAll(AlarmClock.class, "id > ?", "0");
        long before = System.currentTimeMillis();
        c.setTimeInMillis(before);
        assertNull(AlarmClock.Companion.getNextAlarm(app).getFirst());
        String today = day(before);
        // current minute today has passed: {repeat days, expected days ahead}
        Object[][] next = {{"9", 8}, {today, 7}, {today + "," + ((Integer.parseInt(today) + 1) % 7 + 1), 2}, {"", 1}};
        // A disabled alarm at the same minute stays in the table, and none of the checks below
        // pick it.
        alarm(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), "", "", false);
        // Each new alarm is due sooner than all earlier ones, so it must be the one returned.
        // Repeat day 9 is expected 8 days ahead, today alone 7, today plus two days later 2, and
        // one-time 1.
        for (Object[] k : next) {
            AlarmClock a = alarm(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), (String) k[0], "", true);
            Pair<AlarmClock, Long> p = AlarmClock.Companion.getNextAlarm(app);
            Calendar e = Calendar.getInstance();
            e.setTimeInMillis(before);
            e.set(Calendar.SECOND, 0);
            e.set(Calendar.MILLISECOND, 0);
            e.add(Calendar.DAY_OF_YEAR, (Integer) k[1]);
            assertEquals(a.getId(), p.getFirst().getId());
            // second is a delay in ms. It must lie between the expected moment measured from
            // before and the same moment measured from the current time.
            assertTrue(p.getSecond() <= e.getTimeInMillis() - before
                    && p.getSecond() >= e.getTimeInMillis() - System.currentTimeMillis());
        }
    }

    private static String day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int d = c.get(Calendar.DAY_OF_WEEK);
        // Maps Calendar's Sunday-first numbering to 1 for Monday through 7 for Sunday.
        return String.valueOf(d == Calendar.SUNDAY ? 7 : d - 1);
    }

    /** Rows a vendor's permission provider answers: one column, one value. */
    private static void provider(String authority, String column, int value) {
        // Registers a provider under the authority that answers every query with one row holding
        // the value, so an overlay check reading that authority sees it.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[] {column});
                c.addRow(new Object[] {value});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void overlayChecksPerManufacturer() {
        ShadowBuild.setManufacturer("Xiaomi");
        // With this manufacturer and no provider registered, both helpers deny overlay; once its
        // two providers answer allowed 1, both grant it.
        assertFalse(OverlayPermission.Companion.hasOverlayPermission(app));
        assertFalse(OverlayPermissions.OverlayHelper.isOverlayAllowed(app));
        provider("miui.security.provider", "allowed", 1);
        provider("com.miui.securitycenter.permission", "allowed", 1);
        assertTrue(OverlayPermission.Companion.hasOverlayPermission(app));
        assertTrue(OverlayPermissions.OverlayHelper.isOverlayAllowed(app));

        ShadowBuild.setManufacturer("OPPO");
        // For this manufacturer both helpers deny, even with the earlier providers still
        // registered.
        assertFalse(OverlayPermission.Companion.hasOverlayPermission(app));
        assertFalse(OverlayPermissions.OverlayHelper.isOverlayAllowed(app));

        ShadowBuild.setManufacturer("vivo");
        provider("com.vivo.permissionmanager.provider.permission", "allowed", 1);
        // Here the helper follows the allowed column of this manufacturer's provider.
        assertTrue(OverlayPermissions.OverlayHelper.isOverlayAllowed(app));
        ShadowSettings.setCanDrawOverlays(true);
        provider("com.vivo.permissionmanager.provider.permission", "is_allowed", 0);
        // Even with canDrawOverlays true, a provider answering is_allowed 0 makes
        // hasOverlayPermission deny.
        assertFalse(OverlayPermission.Companion.hasOverlayPermission(app));

        ShadowBuild.setManufacturer("HUAWEI");
        // With no provider registered, canDrawOverlays (true) decides, until a provider answering
        // is_allowed 0 turns the result to false.
        assertTrue(OverlayPermission.Companion.hasOverlayPermission(app));
        provider("com.huawei.gameassistant.provider", "is_allowed", 0);
        assertFalse(OverlayPermission.Companion.hasOverlayPermission(app));

        ShadowBuild.setManufacturer("HONOR");
        provider("com.huawei.systemmanager.provider", "granted", 1);
        // This manufacturer is checked against both providers in turn: granted 1 from the first
        // allows, while is_allowed 0 from the second then denies.
        assertTrue(OverlayPermission.Companion.hasOverlayPermission(app));
        provider("com.hihonor.permissionmanager.provider", "is_allowed", 0);
        assertFalse(OverlayPermission.Companion.hasOverlayPermission(app));

        ShadowBuild.setManufacturer("Google");
        // Here only canDrawOverlays counts: true allows and false denies.
        assertTrue(OverlayPermission.Companion.hasOverlayPermission(app));
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(OverlayPermission.Companion.hasOverlayPermission(app));
    }
}
