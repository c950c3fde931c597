/*
 * Shows NoteModel entries as tab3_item rows, each with the note's image, its content as the title
 * and its getPerfectTime text underneath.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.entity.NoteModel;

public class NoteListAdapter extends BaseQuickAdapter<NoteModel, BaseViewHolder> {
    public NoteListAdapter() {
        // No list is passed here, so the adapter starts with no rows until a list is given to it.
        super(R.layout.tab3_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoteModel item) {
        ImageView imgNote = holder.getView(R.id.iv1c);
        Glide.with(getContext()).load(item.getImg()).into(imgNote);
        holder.setText(R.id.tvtitle, item.getContent());
        holder.setText(R.id.tv1, item.getPerfectTime());
    }
}
