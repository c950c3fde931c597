/*
 * Shows a list of Birds as rows of the item_tab1_rv layout: the list given to the constructor
 * becomes the adapter's data, and convert fills each row with the bird's picture and its name as
 * the title.
 */
package com.zenreria.zdzq.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.entity.Birds;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class BirdAdapter extends BaseQuickAdapter<Birds, BaseViewHolder> {
    public BirdAdapter(List<Birds> data){
        super(R.layout.item_tab1_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Birds item) {
        QMUIRadiusImageView2 imgBird = holder.getView(R.id.iv_icon);
        // Glide loads the image in the background and sets it on the rounded image view when it is
        // ready.
        Glide.with(getContext()).load(item.getImage()).into(imgBird);
        holder.setText(R.id.tv_title, item.getName());
    }


}
