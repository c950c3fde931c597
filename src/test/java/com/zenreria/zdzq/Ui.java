package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Test helpers: start the app past the privacy dialog, follow started activities, tap rows, page lists. */
final class Ui {

    /**
     * commit writes the consent flag synchronously before the activity is built, so MainActivity
     * skips the privacy dialog.
     */
    static MainActivity main() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .edit().putBoolean("first", false).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the view and launches the activity it started. */
    static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        touch(from.findViewById(button));
        return follow(from, type);
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The tap's handler may post the startActivity call, so the looper is idled before reading
        // the started intent.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(Activity activity, int id) {
        return ((QMUITopBarLayout) activity.findViewById(id)).getTopBar().getTitle().toString();
    }

    static void tap(RecyclerView list, int position) {
        idle();
        // A view holder exists only for laid-out positions. The call returns null for rows that
        // are not yet laid out or are off screen.
        touch(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A finger down and up on the middle of the view, sent to its window as a user's tap is. */
    static void touch(View view) {
        Rect seen = new Rect();
        // This returns false when the view is not visible on screen. A touch at that point would
        // not reach the view.
        assertTrue("not on screen", view.getGlobalVisibleRect(seen));
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long now = SystemClock.uptimeMillis();
        // The touch goes through the root view's dispatch, like a real finger. So unlike
        // performClick, it fails if the view is covered or not touchable.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, well under the long-press timeout, so it
        // counts as a tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Runs the main looper until the condition holds (Glide and player threads post from the background). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // This runs at most 500 rounds of 10 ms each, about 5 s plus idle time. It then returns
        // the condition's last value instead of throwing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    static boolean shows(ImageView image) throws InterruptedException {
        return await(() -> image.getDrawable() != null);
    }

    /** Pulls the list down (refresh) or up (load more) and lets the animations finish. */
    static boolean pull(SmartRefreshLayout layout, boolean loadMore) {
        boolean started = loadMore ? layout.autoLoadMore() : layout.autoRefresh();
        // Three seconds of looper time let the refresh or load-more animation and its callbacks
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return started;
    }

    /** The list holds rows named p0..p44 in database order; pages of 20, refresh resets to page 0. */
    static <T> void checkPaging(SmartRefreshLayout layout, BaseQuickAdapter<T, ?> adapter,
                                Function<T, String> name, String p) {
        // With 45 rows, a refresh shows 20 rows, a load-more shows 40, then 45. The next load-more
        // is refused, a refresh returns to 20, and a load-more shows 40 again.
        assertTrue(pull(layout, false));
        assertEquals(names(p, 20), names(adapter, name));
        assertTrue(pull(layout, true));
        assertEquals(names(p, 40), names(adapter, name));
        assertTrue(pull(layout, true));
        assertEquals(names(p, 45), names(adapter, name));
        assertFalse(pull(layout, true));
        assertTrue(pull(layout, false));
        assertTrue(pull(layout, true));
        assertEquals(names(p, 40), names(adapter, name));
    }

    private static List<String> names(String p, int n) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(p + i);
        }
        return list;
    }

    static <T> List<String> names(BaseQuickAdapter<T, ?> adapter, Function<T, String> name) {
        List<String> list = new ArrayList<>();
        for (T item : adapter.getData()) {
            list.add(name.apply(item));
        }
        return list;
    }
}
