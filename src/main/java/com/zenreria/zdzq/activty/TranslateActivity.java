/*
 * Drives two toggle buttons, one for bird sound and one for the user's voice, that only change
 * state and labels; ending either one shows an ad, then a two-second loading dialog, then plays a
 * bundled asset sound. mode records which side ended last so onAdClosed picks the asset. Either
 * toggle needs RECORD_AUDIO, requested first when missing, and only one side may be active at a
 * time. One MediaPlayer is reused across plays and released when playback completes or the screen
 * is destroyed.
 */
package com.zenreria.zdzq.activty;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.bird.translate.app.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.databinding.ActivityTranslateBinding;

import java.io.IOException;

import utils.AudioAssets;
import utils.PermissionUtils;

public class TranslateActivity extends AdActivity<ActivityTranslateBinding> {
    private MediaPlayer mediaPlayer;
    /**
     * 1 plays the bird asset and 2 the user asset after the ad closes; any other value plays
     * nothing.
     */
    int mode = 1;
    boolean isRecordingBird = false, isRecordingUser = false;
    
    
    private void bindViews() {
        binding.back.setOnClickListener(v -> onBackClick(v));
        // isShowBird picks the panel: true shows only the bird side, false only the person side,
        // and a missing extra hits both defaults, so both panels show.
        binding.birdLayout.setVisibility(getIntent().getBooleanExtra("isShowBird", true) ? View.VISIBLE : View.GONE);
        binding.personLayout.setVisibility(!getIntent().getBooleanExtra("isShowBird",false) ? View.VISIBLE : View.GONE);

        binding.firstButton.setOnClickListener(v -> onBirdRecordClick(v));
        binding.secondButton.setOnClickListener(v -> onUserRecordClick(v));
    }
    
    private void toggleBirdRecording() {
        // Only one recording side may be active at a time.
        if (isRecordingUser) {
            showErrorTip(binding.frameLayout, "请先关闭人声翻译");
            return;
        }
        // The first click enters the recording state; the second ends it and starts the ad that
        // leads to playback.
        isRecordingBird =!isRecordingBird;
        binding.firstButton.setImageResource(isRecordingBird ? R.mipmap.hold_bird_s : R.mipmap.hold_bird);
        if (isRecordingBird) {
            binding.label3.setText("录制中,再次点击结束录制");
        } else {
            binding.label3.setText("播放中...");
            // mode is set before showAd so onAdClosed knows which sound to play.
            mode = 1;
            showAd();
        }
    }
    
    private void toggleUserRecording() {
        if (isRecordingBird) {
            showErrorTip(binding.frameLayout, "请先关闭鸟语翻译");
            return;
        }
        isRecordingUser =!isRecordingUser;
        if (isRecordingUser) {
            binding.label5.setText("录制中,再次点击结束录制");
        } else {
            binding.label5.setText("播放中...");
            mode = 2;
            showAd();
        }
    }
    
    private void releasePlayer() {
        if (mediaPlayer != null) {
            // The labels are reset only when there was a player to release.
            binding.label3.setText("点击录制鸟语");
            binding.label5.setText("点击录制你的声音");
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    private void playAsset(String assetPath) {
        try {
            // A player still playing the other side's sound is reset, so it can take the new
            // data source.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            // openFd needs the asset stored uncompressed; otherwise the IOException is caught
            // below and nothing plays.
            AssetFileDescriptor afd = getAssets().openFd(assetPath);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            
            // Preparation is asynchronous: startPlayback runs once it completes, and the
            // completion listener releases the player, so the next play creates a new one.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> startPlayback(mp));
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackComplete(mp));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private static void startPlayback(MediaPlayer mp) {
        mp.start();
    }
    
    private void onPlaybackComplete(MediaPlayer mp) {
        // 播放完成时释放播放器并重置提示文字
        releasePlayer();
    }
    
    private void onBackClick(View v) {
        finish();
    }
    
    private void onBirdRecordClick(View v) {
        if (!PermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            // Without the permission, the toggle is handed to requestPermission as its callback
            // instead of running now.
            PermissionUtils.requestPermission(this, "使用翻译功能", this::toggleBirdRecording, "android.permission.RECORD_AUDIO");
        } else {
            toggleBirdRecording();
        }
    }
    
    private void onUserRecordClick(View v) {
        if (!PermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            PermissionUtils.requestPermission(this, "使用翻译功能", this::toggleUserRecording, "android.permission.RECORD_AUDIO");
        } else {
            toggleUserRecording();
        }
    }
    
    @Override
    protected void init() {
        loadAd(binding.frameLayout);
        bindViews();
    }
    
    private void playBirdSound() {
        hideLoading();
        playAsset(AudioAssets.birdAudioPath());
    }
    
    private void playUserSound() {
        hideLoading();
        playAsset(AudioAssets.userAudioPath());
    }
    
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        binding.frameLayout.post(new Runnable() {
            @Override
            public void run() {
                switch (mode) {
                    case 1:
                        showLoading("翻译中...");
                        // Waits 2000 ms under the loading dialog; playBirdSound hides it before
                        // starting the sound.
                        binding.frameLayout.postDelayed(() -> playBirdSound(), 2000);
                        break;
                    case 2:
                        showLoading("翻译中...");
                        binding.frameLayout.postDelayed(() -> playUserSound(), 2000);
                        break;
                }
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 当Activity销毁时确保释放媒体播放器资源
        releasePlayer();
    }
}
