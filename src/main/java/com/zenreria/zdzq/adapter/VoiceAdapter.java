/*
 * Lists Voice clips and plays the tapped one from the app's assets through one shared MediaPlayer,
 * so only one clip sounds at a time. A tap goes through onItemClick to togglePlay, which stops or
 * starts playback, flips the item's playing flag and refreshes the affected rows so convert
 * redraws their icons. The completion and error callbacks clear the flag of the row in
 * playingPosition. After release the player is null.
 */
package com.zenreria.zdzq.adapter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.entity.Record;
import com.zenreria.zdzq.entity.Voice;

import java.io.IOException;
import java.util.List;

public class VoiceAdapter extends BaseQuickAdapter<Voice, BaseViewHolder> {
    private MediaPlayer mediaPlayer;
    /**
     * Index into getData() of the playing row, or -1 for none; readers check it against the list
     * size because the list can shrink after it was set.
     */
    private int playingPosition = -1; // 当前播放的 item 位置
    private Context context;

    public VoiceAdapter(List<Voice> data) {
        super(R.layout.item_voice_rv, data);
        mediaPlayer = new MediaPlayer();

    }

    @Override
    protected void convert(BaseViewHolder holder, Voice item) {
        context = holder.itemView.getContext();

        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        tvName.setText(item.getName());

        // The icon depends only on the item's playing flag, so the play methods change the flag
        // and then call notifyItemChanged to redraw it.
        ivIcon.setImageResource(item.isPlaying() ? R.mipmap.icon_sound : R.mipmap.icon_play);
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));

    }


    private void onItemClick(Voice item, View v) {
        // The position is looked up from the item at tap time rather than captured when the row
        // was bound, so a moved row still resolves; -1 means the item is no longer in the list.
        int position = getItemPosition(item);
        if (position == -1) return;

        togglePlay(position, item);
        // A Record is saved on every tap, whether the tap stops playback, starts it or fails to
        // start it.
        new Record(item.getName(), item.getAudioFile()).save();

    }

    /**
     * Example: row 2 is playing and row 5 is tapped; row 2's flag is cleared and redrawn, row 5
     * starts, playingPosition becomes 5 and row 5 is redrawn. Tapping row 5 again stops it and
     * sets playingPosition back to -1.
     */
    private void togglePlay(int position, Voice item) {
        if (item.isPlaying()) {
            // 停止当前播放
            stopPlayback();
            item.setPlaying(false);
        } else {
            // 停止其他正在播放的 item
            if (playingPosition != -1 && playingPosition < getData().size()) {
                getData().get(playingPosition).setPlaying(false);
                notifyItemChanged(playingPosition);
            }
            // 尝试播放音频
            if (startPlayback(item.getAudioFile())) {
                item.setPlaying(true);
                playingPosition = position;
            } else {
                return; // 播放失败，不更新状态
            }
        }
        notifyItemChanged(position);
    }

    private boolean startPlayback(String audioFile) {
        try {
            // reset returns the player to idle from any state so a new data source can be set,
            // which also cuts off any clip still sounding.
            mediaPlayer.reset();
            // 使用 AssetFileDescriptor 设置数据源
            AssetFileDescriptor afd = context.getAssets().openFd(audioFile);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close(); // 关闭 AssetFileDescriptor 以释放资源
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackComplete(mp));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> onPlaybackError(mp, what, extra));
            return true;
        } catch (IOException e) {
            // An IOException here means the asset could not be opened or read; either catch
            // returns false, so togglePlay leaves every flag as it is.
            e.printStackTrace();
            Toast.makeText(context, "音频文件不存在: " + audioFile, Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "音频播放出错", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // playingPosition is cleared even if the clip had already ended; the caller clears the
        // item's flag itself.
        playingPosition = -1;
    }

    private void onPlaybackComplete(MediaPlayer mp) {
        if (playingPosition != -1 && playingPosition < getData().size()) {
            getData().get(playingPosition).setPlaying(false);
            notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
    }

    private boolean onPlaybackError(MediaPlayer mp, int what, int extra) {
        if (playingPosition != -1 && playingPosition < getData().size()) {
            getData().get(playingPosition).setPlaying(false);
            notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
        Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }

    // 释放 MediaPlayer 资源
    public void release() {
        // Stops a clip that is still sounding before freeing the player, then sets the field to
        // null.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
