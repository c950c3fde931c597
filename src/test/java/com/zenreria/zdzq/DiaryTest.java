/*
 * Covers the note screens: a list filtered by note type with the newest note first, the editor's
 * type, image and save flow, rejecting empty content, and editing an existing note. setUp stores
 * first=false in the LuckyPrivacy preferences before each test, note seeds NoteModel rows through
 * LitePal, and open clicks a MainActivity entry and builds the activity its intent names. Image
 * loading and list reloads happen later than the calls that trigger them. Tests therefore advance
 * the main looper, sometimes with short sleeps, before asserting on views.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.activty.AddNoteActivity;
import com.zenreria.zdzq.activty.NoteListActivity;
import com.zenreria.zdzq.entity.NoteModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.List;

import utils.DateUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiaryTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", 0)
                .edit().putBoolean("first", false).commit();
    }

    /**
     * edittime also supplies the single day digit of the perfect-time text, so it must stay
     * between 1 and 9; a value of 10 would give a three-digit day.
     */
    private static NoteModel note(int type, String content, long edittime) {
        NoteModel n = new NoteModel();
        n.setType(type);
        n.setContent(content);
        n.setPerfectTime("2024-05-0" + edittime + " 10:00");
        n.setEdittime(edittime);
        n.save();
        return n;
    }

    /** Clicks a MainActivity entry and launches the screen it starts. */
    private static <T extends Activity> ActivityController<T> open(int button, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // getNextStartedActivity consumes the intent the click started; if nothing was started it
        // is null and the next line fails, otherwise the class check confirms the button targets
        // cls.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The controller is returned instead of the activity so tests can pause and resume the
        // screen later.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            // A short sleep between idles gives background decoding threads time to post their
            // results to the main looper.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static int centre(Bitmap b) {
        // The centre pixel is compared as a simple fingerprint of bitmaps that come from different
        // decoders.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Visibility is not checked, so text in hidden views still matches; the search returns at the
     * first exact match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void listShowsItsTypeNewestFirstAndOpensTheEditor() {
        // Two type-2 notes have edit times 1 and 2; the other-type note has the highest time, 3,
        // and must stay out of the list even though it is newest overall.
        note(2, "older", 1);
        note(0, "other type", 3);
        NoteModel newer = note(2, "newer", 2);
        ActivityController<NoteListActivity> c = open(R.id.btn_diary2, NoteListActivity.class);
        NoteListActivity list = c.get();
        assertEquals("饮食", ((TextView) list.findViewById(R.id.tv1)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.rv1);
        ImageView icon = list.findViewById(R.id.iv_icon);
        Drawable initial = icon.getDrawable();
        // Polls up to 250 rounds of idle plus a 20 ms sleep, about five seconds, and stops early
        // once the header icon's drawable has been replaced.
        for (int i = 0; i < 250 && icon.getDrawable() == initial; i++) {
            idle();
            sleep();
        }
        // Decoding the mipmap directly and comparing centre pixels checks that the loaded image is
        // that resource without relying on drawable identity.
        assertEquals(centre(BitmapFactory.decodeResource(list.getResources(), R.mipmap.hudie3)),
                centre(((BitmapDrawable) icon.getDrawable()).getBitmap()));

        // Advancing the clock 500 ms lets the list's delayed load run before its item count is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, rv.getAdapter().getItemCount());
        // Edit time 2 sorts above edit time 1, so "newer" is child 0 and "older" is child 1.
        assertTrue(hasText(rv.getChildAt(0), "newer"));
        assertTrue(hasText(rv.getChildAt(1), "older"));

        Ui.touch(list.findViewById(R.id.ivadd));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), add.getComponent().getClassName());
        // The add intent carries the list's type under "index"; since the default 0 is also a
        // type, only the expected 2 proves the extra was set.
        assertEquals(2, add.getIntExtra("index", 0));

        Ui.touch(rv.getChildAt(0));
        Intent edit = shadowOf(list).getNextStartedActivity();
        // A row tap must pass that note's LitePal id under "id" along with the same type index.
        assertEquals(newer.getId(), edit.getLongExtra("id", 0));
        assertEquals(2, edit.getIntExtra("index", 0));

        // Back from the editor the list is reloaded 500 ms after resume: with no notes left, the empty view.
        LitePal.deleteAll(NoteModel.class, "type = ?", "2");
        // Pause then resume schedules a reload: right after resume the old rows remain, and the
        // empty view appears only once 500 ms have passed.
        c.pause().resume();
        assertFalse(hasText(rv, "暂无数据"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(hasText(rv, "暂无数据"));
    }

    @Test
    public void writeNoteWithTypeImageAndSave() {
        // Read before the editor opens so its time text may equal either this reading or one taken
        // afterwards, in case the clock ticks over in between.
        String before = DateUtils.currentDateTime();
        ActivityController<NoteListActivity> c = open(R.id.btn_diary1, NoteListActivity.class);
        NoteListActivity list = c.get();
        Ui.touch(list.findViewById(R.id.ivadd));
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("习惯", Ui.title(add, R.id.topbar));
        String time = ((TextView) add.findViewById(R.id.time)).getText().toString();
        assertTrue(time.equals(before) || time.equals(DateUtils.currentDateTime()));
        assertEquals("习惯", ((TextView) add.findViewById(R.id.tv_type)).getText().toString());

        Ui.touch(add.findViewById(R.id.addimg));
        // Tapping add-image shows a toast and requests READ_MEDIA_IMAGES; the test answers by
        // calling onRequestPermissionsResult directly, because Robolectric records the request
        // without replying.
        assertEquals("用于选择图片", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest ask = shadowOf(add).getLastRequestedPermission();
        assertEquals("android.permission.READ_MEDIA_IMAGES", ask.requestedPermissions[0]);
        add.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The picked URI points at a bundled mipmap through the android.resource scheme, which a
        // content resolver can open without storage access.
        String image = "android.resource://" + add.getPackageName() + "/" + R.mipmap.hudie;
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(image)));
        ImageView img = add.findViewById(R.id.img);
        // The image view has no drawable until the loader posts one, so it is polled in the same
        // way as the list icon.
        for (int i = 0; i < 250 && img.getDrawable() == null; i++) {
            idle();
            sleep();
        }
        assertNotNull(img.getDrawable());

        ((TextView) add.findViewById(R.id.content)).setText("看到一只翠鸟");
        Ui.touch(add.findViewById(R.id.topbar_right_btn));
        // Saving finishes the editor, and the stored note keeps the time shown when the editor
        // opened and the URI string exactly as picked.
        assertTrue(add.isFinishing());
        NoteModel saved = LitePal.where("type = ?", "1").find(NoteModel.class).get(0);
        assertEquals("看到一只翠鸟", saved.getContent());
        assertEquals(time, saved.getPerfectTime());
        assertEquals(image, saved.getImg());
        // Back in the 习惯 list, the note shows there.
        c.pause().resume();
        // After resume, the delayed reload puts the new note in the type-1 list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(hasText(list.findViewById(R.id.rv1), "看到一只翠鸟"));

        // The type picked in the editor is the one saved.
        Ui.touch(list.findViewById(R.id.ivadd));
        add = Robolectric.buildActivity(AddNoteActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView type = add.findViewById(R.id.tv_type);
        Ui.touch(type);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.listView);
        // The popup offers four types; clicking position 2 sets the type text checked below and
        // closes the popup.
        assertEquals(4, types.getAdapter().getCount());
        // performItemClick with a null view, position 2 and id 2 fires the list's item listener as
        // a tap would.
        types.performItemClick(null, 2, 2);
        assertEquals("饮食", type.getText().toString());
        assertFalse(popup.isShowing());
        ((TextView) add.findViewById(R.id.content)).setText("喂食");
        Ui.touch(add.findViewById(R.id.topbar_right_btn));
        // The second note is stored under type 2, so the saved type follows the popup choice and
        // not the list's type 1.
        assertEquals("喂食", LitePal.where("type = ?", "2").find(NoteModel.class).get(0).getContent());
    }

    @Test
    public void emptyContentIsNotSaved() {
        // Built with no extras, the editor has no note id and starts a new note.
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class).setup().get();
        add.findViewById(R.id.topbar_right_btn).performClick();
        // Empty content shows a tip dialog instead of saving: the editor stays open and no row is
        // written.
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入内容"));
        assertFalse(add.isFinishing());
        assertTrue(LitePal.findAll(NoteModel.class).isEmpty());
    }

    @Test
    public void editingReplacesTheNote() {
        // The edit intent carries only the note id, with no type index.
        NoteModel old = note(0, "draft", 1);
        note(0, "kept", 2);
        AddNoteActivity edit = Robolectric.buildActivity(AddNoteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNoteActivity.class).putExtra("id", old.getId()))
                .setup().get();
        TextView content = edit.findViewById(R.id.content);
        assertEquals("draft", content.getText().toString());
        // When editing, the time field shows the stored perfect time rather than the current time.
        assertEquals("2024-05-01 10:00", ((TextView) edit.findViewById(R.id.time)).getText().toString());
        content.setText("final");
        edit.findViewById(R.id.topbar_right_btn).performClick();
        // Exactly one row besides "kept" remains, holding "final" with its original time, and two
        // rows exist in all, so editing replaced the draft instead of adding a third note.
        List<NoteModel> all = LitePal.where("content != ?", "kept").find(NoteModel.class);
        assertEquals(1, all.size());
        assertEquals("final", all.get(0).getContent());
        assertEquals("2024-05-01 10:00", all.get(0).getPerfectTime());
        assertEquals(2, LitePal.findAll(NoteModel.class).size());
    }
}
