/*
 * Shows Video entries as item_video rows, each with a cover picture loaded by Glide and the
 * video's title.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.entity.Video;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    public VideoAdapter(List<Video> data){
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Video item) {

        ImageView view = holder.getView(R.id.iv_video_cover);
        // The launcher background drawable shows while the cover loads and again if loading fails;
        // centerCrop scales the picture to fill the view and trims whatever overflows.
        Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .centerCrop()
                .into(view);
        holder.setText(R.id.tv_video_title, item.getTitle());
    }

}
