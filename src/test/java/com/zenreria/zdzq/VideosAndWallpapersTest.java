/*
 * Covers the video list, video player, wallpaper categories and wallpaper list, with rows read and
 * written through LitePal. videos(n) replaces all videos with titles v0.. and file URIs, while
 * wallpapers(n, type) appends rows of one type. Screens are reached by tapping through the main
 * screen with the Ui helpers or are built directly from an intent. Their BaseQuickAdapter data is
 * then compared with the seeded rows. Paging is checked as pages of 20 over 45 rows. The last test
 * checks rows and raw clips already present in the app rather than seeded ones.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.activty.PhotoViewActivity;
import com.zenreria.zdzq.activty.VideoListActivity;
import com.zenreria.zdzq.activty.VideoPlayerActivity;
import com.zenreria.zdzq.activty.WallpaperListActivity;
import com.zenreria.zdzq.entity.Video;
import com.zenreria.zdzq.entity.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideosAndWallpapersTest {

    private static void videos(int n) {
        // Deletes every row with a positive id, so exactly n videos remain, numbered v0.. in
        // insert order.
        LitePal.deleteAll(Video.class, "id > ?", "0");
        for (int i = 0; i < n; i++) {
            Video video = new Video();
            video.setTitle("v" + i);
            video.setVideo("file:///v" + i + ".mp4");
            // An empty image string, so no cover address is given.
            video.setImg("");
            video.save();
        }
    }

    /**
     * Appends without deleting, so rows already stored keep their place next to the new ones.
     */
    private static void wallpapers(int n, String type) {
        for (int i = 0; i < n; i++) {
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.imgurl = "w" + i;
            wallpaper.type = type;
            wallpaper.save();
        }
    }

    /**
     * Unchecked cast; each caller states the item type T it expects.
     */
    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(View list) {
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter();
    }

    private static VideoPlayerActivity player(Video video) {
        return Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("video", video)).setup().get();
    }

    @Test
    public void videoListOpensTheTappedVideo() {
        videos(45);
        VideoListActivity list = Ui.open(Ui.main(), R.id.btn_videos, VideoListActivity.class);
        assertEquals("鸟类分布地", Ui.title(list, R.id.topbar));
        List<Video> shown = VideosAndWallpapersTest.<Video>adapter(list.findViewById(R.id.recyclerview)).getData();
        // 45 videos are stored but the first page holds 20.
        assertEquals(20, shown.size());
        Video video = shown.get(2);
        // Taps the row at position 2 and expects the player to show that row's title.
        Ui.tap(list.findViewById(R.id.recyclerview), 2);
        VideoPlayerActivity player = Ui.follow(list, VideoPlayerActivity.class);
        assertEquals(video.getTitle(), ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
    }

    @Test
    public void videoListPagesByTwenty() {
        videos(45);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // checkPaging expects v0..v44 in database order, which holds only because videos(45) left
        // no other rows.
        Ui.checkPaging(list.findViewById(R.id.refreshLayout), adapter(list.findViewById(R.id.recyclerview)), Video::getTitle, "v");
    }

    @Test
    public void videoPlayerPlaysPausesGoesFullScreenAndSwitchesVideo() throws Exception {
        videos(3);
        // Index 1 of three fresh rows is the video titled "v1".
        Video video = LitePal.findAll(Video.class).get(1);
        VideoPlayerActivity player = player(video);
        VideoView view = player.findViewById(R.id.video_view);
        assertEquals("v1", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("file:///v1.mp4", shadowOf(view).getVideoURIString());
        // The loading toast appears as soon as a URI is set.
        assertEquals("视频加载中...", ShadowToast.getTextOfLatestToast());

        ImageView play = player.findViewById(R.id.iv_play_pause);
        View controls = player.findViewById(R.id.control_layer);
        // Calls the prepared listener directly to simulate the video becoming ready. Playback
        // starts and the button switches to the pause icon.
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        assertTrue(view.isPlaying());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // While playing, the controls hide after 3 s. A tap on the container brings them back, and
        // while paused they stay visible after another 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, controls.getVisibility());
        player.findViewById(R.id.player_container).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        play.performClick();
        assertFalse(view.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, controls.getVisibility());

        player.findViewById(R.id.iv_fullscreen).performClick();
        // Full screen asks for landscape and sets FLAG_FULLSCREEN. Back then returns to portrait
        // instead of finishing the activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertNotEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());

        RecyclerView related = player.findViewById(R.id.rv_recommend);
        // Related videos load asynchronously: 3 stored minus the current one leaves 2.
        assertTrue(Ui.await(() -> related.getAdapter().getItemCount() == 2));
        // Position 1 of the related list is v2. Tapping it finishes this player and starts a new
        // one carrying v2.
        Ui.tap(related, 1);
        assertTrue(player.isFinishing());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals("v2", ((Video) next.getSerializableExtra("video")).getTitle());
    }

    @Test
    public void relatedVideosLeaveOutTheCurrentOneAndStopAtTen() throws Exception {
        videos(12);
        VideoPlayerActivity player = player(LitePal.findAll(Video.class).get(0));
        BaseQuickAdapter<Video, ?> related = adapter(player.findViewById(R.id.rv_recommend));
        // 12 stored minus the current one leaves 11, of which the list shows 10 and never v0.
        assertTrue(Ui.await(() -> related.getItemCount() > 0));
        List<String> titles = Ui.names(related, Video::getTitle);
        assertEquals(10, titles.size());
        assertFalse(titles.contains("v0"));

        Video empty = new Video();
        // An empty video address gives the missing-resource toast and sets no URI.
        empty.setVideo("");
        VideoView view = player(empty).findViewById(R.id.video_view);
        assertEquals("视频资源不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(view).getVideoURIString());
        // With no "video" extra at all, the activity finishes right after setup.
        assertTrue(Robolectric.buildActivity(VideoPlayerActivity.class).setup().get().isFinishing());
    }

    @Test
    public void wallpaperTabOpensCategoriesAndTheTappedWallpaper() {
        // Clears all wallpapers and seeds 4 of type "10". The main grid then shows exactly those
        // 4.
        LitePal.deleteAll(Wallpaper.class, "id > ?", "0");
        wallpapers(4, "10");
        MainActivity main = Ui.main();
        // The six category buttons map in order to types "1" to "6", each with its own title.
        int[] buttons = {R.id.songbirds, R.id.climbers, R.id.landfowl, R.id.raptors, R.id.waders, R.id.waterfowl};
        String[] titles = {"鸣禽类", "攀禽类", "陆禽类", "猛禽类", "涉禽类", "游禽类"};
        for (int i = 0; i < 6; i++) {
            main.findViewById(buttons[i]).performClick();
            Ui.idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(WallpaperListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("" + (i + 1), intent.getStringExtra("type"));
            assertEquals(titles[i], intent.getStringExtra("title"));
        }
        RecyclerView grid = main.findViewById(R.id.wallpaper_list);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Tapping row 1 opens the viewer with a list holding only that row's url, "w1".
        Ui.tap(grid, 1);
        PhotoViewActivity photos = Ui.follow(main, PhotoViewActivity.class);
        assertEquals(Arrays.asList("w1"), photos.getIntent().getStringArrayListExtra("urls"));
    }

    @Test
    public void wallpaperListShowsItsTypeAndOpensTheTappedImage() throws Exception {
        // The landfowl button opens type "3". No rows are seeded here, so the expected count is
        // read from the database.
        WallpaperListActivity list = Ui.open(Ui.main(), R.id.landfowl, WallpaperListActivity.class);
        assertEquals("陆禽类", Ui.title(list, R.id.topbar));
        RecyclerView grid = list.findViewById(R.id.recycleview);
        // The grid lays out 3 columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<Wallpaper> shown = VideosAndWallpapersTest.<Wallpaper>adapter(grid).getData();
        assertEquals(LitePal.where("type = ?", "3").find(Wallpaper.class).size(), shown.size());
        assertEquals("3", shown.get(0).type);
        Ui.tap(grid, 0);
        PhotoViewActivity photos = Ui.follow(list, PhotoViewActivity.class);
        ViewPager2 pager = photos.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getItemCount());
        Ui.idle();
        // ViewPager2's first child is its inner RecyclerView, and that list's first child is the
        // page's ImageView. Ui.shows then waits until it has a drawable.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertTrue(Ui.shows((ImageView) pages.getChildAt(0)));
    }

    @Test
    public void wallpaperListPagesByTwenty() {
        // checkPaging expects exactly w0..w44, so no other type-"8" rows may be stored.
        wallpapers(45, "8");
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class,
                new Intent().putExtra("type", "8")).setup().get();
        Ui.checkPaging(list.findViewById(R.id.refreshLayout), adapter(list.findViewById(R.id.recycleview)), w -> ((Wallpaper) w).imgurl, "w");
    }

    @Test
    public void shippedVideosAndWallpapersShowTheirImagesAndClip() throws Exception {
        // Each of types 1 to 6 and 10 already has at least one stored wallpaper before any test
        // code writes.
        for (String type : new String[] {"1", "2", "3", "4", "5", "6", "10"}) {
            assertFalse(LitePal.where("type = ?", type).find(Wallpaper.class).isEmpty());
        }
        MainActivity main = Ui.main();
        Ui.idle();
        RecyclerView grid = main.findViewById(R.id.wallpaper_list);
        assertTrue(Ui.shows(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon)));

        VideoListActivity list = Ui.open(main, R.id.btn_videos, VideoListActivity.class);
        Ui.idle();
        ImageView cover = ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.iv_video_cover);
        // Waits until the first cover's drawable comes from something other than
        // ic_launcher_background.
        assertTrue(Ui.await(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.ic_launcher_background));
        for (Video video : LitePal.findAll(Video.class)) {
            // Each stored video URI has the package name as its authority, and its last path
            // segment names a non-empty raw resource.
            Uri clip = Uri.parse(video.getVideo());
            assertEquals(main.getPackageName(), clip.getAuthority());
            int id = main.getResources().getIdentifier(clip.getLastPathSegment(), "raw", main.getPackageName());
            assertTrue(main.getResources().openRawResource(id).available() > 0);
        }
    }
}
