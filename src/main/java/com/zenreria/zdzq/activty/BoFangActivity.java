/*
 * Plays one audio source given as a URI string in a looping MediaPlayer, with a play/pause button,
 * a seek bar and elapsed and total time labels. openPlayer passes the source under "model" and the
 * title under "pos"; an optional positive "gif" int extra is shown as an image. preparePlayer
 * prepares asynchronously; once prepared, playback starts, the seek bar max becomes the duration
 * in milliseconds, and a ProgressThread copies the play position into the seek bar. The volatile
 * prepared flag gates the play button and ends the progress threads when onLoadFailed or onDestroy
 * clears it.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bird.translate.app.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.databinding.ActivityBofangBinding;

import java.io.IOException;

public class BoFangActivity extends AdActivity<ActivityBofangBinding> {

    @Override
    protected void init() {
        binding.topbar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish only schedules destruction, so the stop here still runs before onDestroy
                // releases the player.
                mediaPlayer.stop();
            }
        });
        showLoading("音乐加载中");
        audioUrl = getIntent().getStringExtra("model");
        bindPlayButton();
        preparePlayer();
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {  // 仅当用户拖动进度条时才更新MediaPlayer的播放位置
                    // Progress is in milliseconds because the max was set from getDuration, so it
                    // passes straight to seekTo.
                    mediaPlayer.seekTo(binding.seekbar.getProgress());
                    // Dragging to the very end rewinds both player and bar to 0 instead of holding
                    // the last position.
                    if (binding.seekbar.getProgress() == binding.seekbar.getMax()) {
                        mediaPlayer.seekTo(0);
                        binding.seekbar.setProgress(0);
                    }
                    prepared = true;
                    // Each user drag starts another ProgressThread, and each one loops until
                    // prepared is cleared or the bar reaches its max.
                    new ProgressThread().start();
                }
                // Runs for every progress change, including those set by ProgressThread, so the
                // labels follow playback; both values are cut from milliseconds to whole seconds.
                int total = mediaPlayer.getDuration() / 1000;
                // 获取当前播放位置（毫秒）
                int currentTime = mediaPlayer.getCurrentPosition();
                // 转换成分秒格式
                binding.progress.setText(formatTime(currentTime / 1000));
                binding.total.setText( formatTime(total));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        loadBanner(binding.bannerView);
    }

     class ProgressThread extends Thread {
        @Override
        public void run() {
            super.run();
            int currentTime;
            try {
                // 判断进度条是否到达终点，没有的话就继续循环
                while(prepared && binding.seekbar.getProgress() < binding.seekbar.getMax()) {
                    // 获取当前播放位置
                    currentTime = mediaPlayer.getCurrentPosition();
                    binding.seekbar.setProgress(currentTime);
                }
            } catch (IllegalStateException e) {
                // The player was released at destroy while this pass was still reading it.
            }
        }
    }

    /**
     * Formats whole seconds as mm:ss with zero padding: 75 gives m=1, s=15 and "01:15"; 9 gives
     * "00:09"; minutes above 99 print all their digits, and a negative value yields "00:" followed
     * by that number.
     */
    public String formatTime(int time) {
        String str = null;
        if (time >= 60) {
            int m = time / 60;
            int s = time % 60;
            if (m >= 0 && m < 10) {
                if (s >= 0 && s < 10) {
                    str = "0" + m + ":0" + s;
                } else {
                    str = "0" + m + ":" + s;
                }
            } else {
                if (s >= 0 && s < 10) {
                    str = m + ":0" + s;
                } else {
                    str = m + ":" + s;
                }
            }
        } else if (time < 60) {
            if (time >= 0 && time < 10) {
                str = "00:0" + time;
            } else {
                str = "00:" + time;
            }
        }
        return str;
    }



    @Override
    protected void onAdClosed() {
        super.onAdClosed();

    }
    // MediaPlayer实例
    private MediaPlayer mediaPlayer;
    private String audioUrl;
    private String title;
    // 定义入口方法
    public static void openPlayer(Context context, String audioUrl, String title) {
        Intent intent = new Intent(context, BoFangActivity.class);
        intent.putExtra("model",audioUrl);
        intent.putExtra("pos",title);
        context.startActivity(intent);
    }

    private void bindPlayButton() {
        binding.playOrPause.setOnClickListener(new PlayPauseListener());
    }
    private class PlayPauseListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clicks before preparation finishes, or after a load failure, are ignored.
            if (view.getId() == R.id.playorpause && prepared) {
                // userPaused only tracks pauses made here; onPause pauses without setting it, and
                // since isPlaying is then false the next click takes the else branch and resumes.
                if (mediaPlayer.isPlaying() && !userPaused) {
                    mediaPlayer.pause();
                    userPaused = true;
                    binding.playOrPause.setImageResource(R.mipmap.bf_start);
                } else {
                    mediaPlayer.start();
                    binding.playOrPause.setImageResource(R.mipmap.bf_stop);
                    userPaused = false;
                }
            }
        }
    }

    private void preparePlayer() {
        title = getIntent().getStringExtra("pos");
        binding.topbar.setTitle(title);
        // The image shows only for a positive gif extra; openPlayer never sets that extra, so
        // screens it opens hide the image.
        binding.img.setVisibility(getIntent().getIntExtra("gif",-1)>0?View.VISIBLE:View.GONE);

        // The int extra is handed to Glide, which loads an Integer as a resource id.
        if (getIntent().getIntExtra("gif",-1)>0) Glide.with(activity).load(getIntent().getIntExtra("gif",-1)).into(binding.img);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(audioUrl));
            //异步准备
            mediaPlayer.prepareAsync();
            //等待准备完毕可以播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                    mediaPlayer.start();
                    binding.playOrPause.setImageResource(R.mipmap.bf_stop);
                    int total = mediaPlayer.getDuration();
                    // The seek bar range is the duration in milliseconds, e.g. a three-minute
                    // track gives max 180000.
                    binding.seekbar.setMax(total);

                    prepared = true;
                    new ProgressThread().start();
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not follow it with a
            // completion callback.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                onLoadFailed();
                return true;
            });

            // Looping restarts the track at its end instead of stopping.
            mediaPlayer.setLooping(true);
            // prepare is called after prepareAsync; the exception it throws there is only printed.
            mediaPlayer.prepare();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // Only IOException and IllegalArgumentException are reported as a load failure; other
            // exceptions are just printed.
            onLoadFailed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A source that can't be loaded ends the loading; the player stays unprepared. */
    private void onLoadFailed() {
        hideLoading();
        prepared = false;
        showErrorTip(binding.topbar, "音乐加载失败");
    }

    private boolean userPaused = false;
    private volatile boolean prepared = false;

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("TAG", "onPause: ");
        if (mediaPlayer!=null){
            // Leaving the screen pauses playback and shows the start icon; userPaused keeps its
            // value.
            binding.playOrPause.setImageResource(R.mipmap.bf_start);
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the progress threads before the player is released.
        prepared = false;
        mediaPlayer.release();
        super.onDestroy();
    }
}
