/*
 * Plays one Video that arrives as a serializable intent extra under "video" and shows other videos
 * below it as recommendations. onCreate runs initViews, then bindListeners, then loadVideo,
 * because each step uses views or the adapter set up by the one before. Playback starts in
 * onPrepared. The isPlaying and savedPosition fields carry state between the play/pause button,
 * the lifecycle callbacks and the auto-hide of the control layer. Recommendations are queried on a
 * background thread and handed back to the UI thread; tapping one starts a new instance of this
 * activity and finishes the current one.
 */
package com.zenreria.zdzq.activty;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.birds.guide.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.adapter.VideoAdapter;
import com.zenreria.zdzq.entity.Video;

import java.util.ArrayList;
import java.util.List;

import util.ScreenUtils;

import org.litepal.LitePal;

public class VideoPlayerActivity extends AppCompatActivity {

    private VideoView videoView;
    private ImageView backButton, playPauseButton, fullscreenButton;
    private TextView titleView;
    private RecyclerView recommendList;
    private BaseQuickAdapter<Video, BaseViewHolder> recommendAdapter;
    private View playerContainer, controlLayer;
    private Video video;
    /**
     * Tracks the requested display mode; toggleFullscreen flips it, and the back button and back
     * press use it to leave fullscreen before closing the screen.
     */
    private boolean isFullscreen = false;
    /**
     * Set when playback starts and cleared on a button pause or on completion; onPause leaves it
     * set, which lets onResume restart playback.
     */
    private boolean isPlaying = false;
    /**
     * Playback position in milliseconds, captured when pausing and used by onResume and onPrepared
     * to seek back.
     */
    private int savedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // With a translucent status bar the layout draws underneath it, so the status_bar view is
        // sized to the bar height to keep content below it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        initViews();
        bindListeners();
        // loadVideo runs last because it needs titleView and videoView already looked up, and it
        // may call finish() when no video extra is present.
        loadVideo();
    }

    private void initViews() {
        videoView = findViewById(R.id.video_view);
        playerContainer = findViewById(R.id.player_container);
        controlLayer = findViewById(R.id.control_layer);
        backButton = findViewById(R.id.iv_back);
        playPauseButton = findViewById(R.id.iv_play_pause);
        fullscreenButton = findViewById(R.id.iv_fullscreen);
        titleView = findViewById(R.id.tv_video_title);
        recommendList = findViewById(R.id.rv_recommend);

        // 设置RecyclerView
        recommendList.setLayoutManager(new LinearLayoutManager(this));
        // The recommendation list starts empty and is filled by showRelatedVideos once the
        // background query returns.
        recommendAdapter = new VideoAdapter(new ArrayList<>());
        recommendList.setAdapter(recommendAdapter);

        // 默认显示控制层
        setControlsVisible(true);

        // 配置视频播放器
        setupPlayer();
    }

    private void setupPlayer() {
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // Playback starts from onPrepared rather than right after setVideoURI, because the source
        // has to be prepared first.
        videoView.setOnPreparedListener(this::onPrepared);

        videoView.setOnErrorListener(this::onPlaybackError);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        fullscreenButton.setOnClickListener(this::onFullscreenClick);
        playerContainer.setOnClickListener(this::onControlLayerClick);
        recommendAdapter.setOnItemClickListener(this::onRecommendClick);
    }

    private void onBackClick(View view) {
        if (isFullscreen) {
            exitFullscreen();
        } else {
            finish();
        }
    }

    private void onPlayPauseClick(View view) {
        togglePlayPause();
    }

    private void onFullscreenClick(View view) {
        toggleFullscreen();
    }

    private void onControlLayerClick(View view) {
        // Showing the controls also schedules their hiding; hideControls only hides them while
        // playing, so a paused video keeps its controls.
        if (controlLayer.getVisibility() == View.VISIBLE) {
            setControlsVisible(false);
        } else {
            setControlsVisible(true);
            scheduleHideControls();
        }
    }

    private void onRecommendClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter here is the recommendation adapter, whose items are Video, so the cast
        // matches its data.
        Video selectedVideo = (Video) adapter.getData().get(position);
        Intent intent = new Intent(VideoPlayerActivity.this, VideoPlayerActivity.class);
        intent.putExtra("video", selectedVideo);
        startActivity(intent);
        // Finishing the current player means each recommendation tap replaces this screen instead
        // of stacking another player on top of it.
        finish();
    }

    private void togglePlayPause() {
        if (videoView.isPlaying()) {
            Log.d("VideoPlayerActivity", "暂停视频");
            videoView.pause();
            // The position is read right after pausing so that onResume or a later prepare can
            // seek back to it.
            savedPosition = videoView.getCurrentPosition();
            isPlaying = false;
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            Log.d("VideoPlayerActivity", "播放视频");
            videoView.start();
            isPlaying = true;
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            // 开始播放时设置控制层自动隐藏
            scheduleHideControls();
        }
    }

    private void setControlsVisible(boolean visible) {
        controlLayer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void toggleFullscreen() {
        // The flag is flipped first so each branch below sets up the new mode.
        isFullscreen = !isFullscreen;
        
        if (isFullscreen) {
            Log.d("VideoPlayerActivity", "切换到全屏");
            // Fullscreen forces landscape and hides the status bar with FLAG_FULLSCREEN; leaving
            // it restores portrait and clears the flag.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Log.d("VideoPlayerActivity", "退出全屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void exitFullscreen() {
        // The guard keeps a call made outside fullscreen from toggling into fullscreen.
        if (isFullscreen) {
            toggleFullscreen();
        }
    }

    private void scheduleHideControls() {
        // Each call posts another hide after 3000 ms without removing earlier ones, so several may
        // be pending; each checks isPlaying when it runs.
        controlLayer.postDelayed(this::hideControls, 3000);
    }

    private void hideControls() {
        if (isPlaying) {
            setControlsVisible(false);
        }
    }

    private void showLoadError() {
        Toast.makeText(this, "加载相关视频失败 ", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPlaying survives onPause, so returning to the screen seeks to the saved position and
        // resumes.
        if (isPlaying) {
            videoView.seekTo(savedPosition);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only while actually playing; a button pause already stored it in
        // togglePlayPause.
        if (videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            exitFullscreen();
        } else {
            super.onBackPressed();
        }
    }

    private void loadVideo() {
        // Read back with getSerializableExtra under the same "video" key that VideoListActivity
        // and onRecommendClick pass to putExtra.
        video = (Video) getIntent().getSerializableExtra("video");
        
        if (video != null) {
            titleView.setText(video.getTitle());
            
            try {
                String videoUrl = video.getVideo();
                Toast toast;
                // An empty URL sets no source, so onPrepared never fires and nothing plays; a null
                // URL throws here and is reported by the catch block.
                if (!videoUrl.isEmpty()) {
                    Uri uri = Uri.parse(videoUrl);
                    videoView.setVideoURI(uri);
                    toast = Toast.makeText(this, "视频加载中...", Toast.LENGTH_SHORT);
                } else {
                    Log.e("VideoPlayerActivity", "视频URL为空");
                    toast = Toast.makeText(this, "视频资源不存在", Toast.LENGTH_SHORT);
                }
                toast.show();
            } catch (Exception e) {
                Log.e("VideoPlayerActivity", "视频加载失败", e);
                Toast.makeText(this, "视频加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Related videos load even when the main video could not be set.
            startLoadRelated(video);
        } else {
            Log.e("VideoPlayerActivity", "未获取到视频数据");
            Toast.makeText(this, "未获取到视频数据 ", Toast.LENGTH_SHORT).show();
            // Without a video there is nothing to play, so the screen closes at once.
            finish();
        }
    }

    private void startLoadRelated(@NonNull Video currentVideo) {
        Log.d("VideoPlayerActivity", "开始加载相关视频");
        // The database query runs on a plain thread to keep it off the UI thread; its result comes
        // back through runOnUiThread.
        new Thread(() -> loadRelatedVideos(currentVideo)).start();
    }

    private void loadRelatedVideos(Video video) {
        try {
            // Excludes the current video by id, which is passed as a string bind argument.
            List<Video> allVideos = LitePal.where("id != ?", String.valueOf(video.getId()))
                    .limit(10)
                    .find(Video.class);
            Log.d("VideoPlayerActivity", "获取到同类型视频: " + allVideos.size() + "个");
            // When fewer than 5 rows come back, the query continues after the rows already
            // fetched with the remaining limit, so nothing repeats and the total stays at most 10.
            if (allVideos.size() < 5) {
                allVideos.addAll(LitePal.where("id != ?", String.valueOf(video.getId())).limit(10 - allVideos.size()).offset(allVideos.size()).find(Video.class));
                Log.d("VideoPlayerActivity", "补充其他类型视频后总数: " + allVideos.size() + "个");
            }

            // Adapter changes have to happen on the UI thread, so the result is posted back.
            runOnUiThread(() -> showRelatedVideos(allVideos));
        } catch (Exception e) {
            Log.e("VideoPlayerActivity", "加载相关视频失败", e);
            runOnUiThread(this::showLoadError);
        }
    }

    private void showRelatedVideos(List<Video> videos) {
        recommendAdapter.setNewInstance(videos);
    }

    private void onPlaybackComplete(MediaPlayer mp) {
        Log.d("VideoPlayerActivity", "视频播放结束");
        // Clearing isPlaying stops hideControls from hiding the controls and stops onResume from
        // restarting the ended video.
        isPlaying = false;
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        setControlsVisible(true);
    }

    private void onPrepared(MediaPlayer mp) {
        Log.d("VideoPlayerActivity", "视频准备完成，开始播放");
        // The completion listener is only attached once the source is prepared.
        videoView.setOnCompletionListener(this::onPlaybackComplete);
        // A saved position, for example 42000 ms from an earlier pause, is restored before
        // starting; 0 starts from the beginning.
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
        }
        videoView.start();
        isPlaying = true;
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        // 视频准备好后设置控制层自动隐藏
        scheduleHideControls();
    }

    private boolean onPlaybackError(MediaPlayer mp, int what, int extra) {
        Log.e("VideoPlayerActivity", "视频播放错误: what=" + what + ", extra=" + extra);
        Toast.makeText(this, "视频播放出错，请稍后重试", Toast.LENGTH_SHORT).show();
        // Returning false tells VideoView the error was not handled here, so its own default
        // handling still runs after the toast.
        return false;
    }
}
