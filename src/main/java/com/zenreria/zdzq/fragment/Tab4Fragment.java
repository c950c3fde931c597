/*
 * Shows six bird-category buttons and a three-column grid of wallpapers whose type is "10". Each
 * click only records what was chosen: the category number and title, or 7 and the grid position.
 * It then calls requestPendingAction. When dispatchPendingAction runs, it reads that shared state
 * and opens WallpaperListActivity for a category or PhotoViewActivity for one image. The selection
 * fields are the only link between the click and the navigation, so a newer click before dispatch
 * replaces the older one.
 */
package com.zenreria.zdzq.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.activty.PhotoViewActivity;
import com.zenreria.zdzq.activty.WallpaperListActivity;
import com.zenreria.zdzq.ad.AdFragment;
import com.zenreria.zdzq.databinding.FragmentTab4Binding;
import com.zenreria.zdzq.entity.Wallpaper;
import com.zenreria.zdzq.util.decoration.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import util.ScreenUtils;

import org.litepal.LitePal;

public class Tab4Fragment extends AdFragment<FragmentTab4Binding> {

    /**
     * The query runs in the field initializer when the fragment object is built, before any view
     * exists. The type is matched as the string "10".
     */
    List<Wallpaper> wallpapers = LitePal.where("type = ?", "10").find(Wallpaper.class);
    WallpaperAdapter adapter = new WallpaperAdapter(wallpapers);
    // 1-6: bird category, 7: a wallpaper of the grid
    int selectedType = -1;
    /**
     * Meaningful only while selectedType is 7, where it indexes adapter.getData(); it stays -1
     * until a grid item is clicked.
     */
    int selectedPosition = -1;
    String selectedTitle;

    private void bindListeners() {
        binding.songbirds.setOnClickListener(v -> onCategory1Click(v));
        binding.climbers.setOnClickListener(v -> onCategory2Click(v));
        binding.landfowl.setOnClickListener(v -> onCategory3Click(v));
        binding.raptors.setOnClickListener(v -> onCategory4Click(v));
        binding.waders.setOnClickListener(v -> onCategory5Click(v));
        binding.waterfowl.setOnClickListener(v -> onCategory6Click(v));

        // 列表
        binding.wallpaperList.setAdapter(adapter);
        // The column count 3 must match the span count given to GridSpaceItemDecoration below, or
        // the spacing will not line up.
        binding.wallpaperList.setLayoutManager(new GridLayoutManager(context, 3));
        binding.wallpaperList.addItemDecoration(new GridSpaceItemDecoration(
                3, ScreenUtils.dp2px(context, 4), ScreenUtils.dp2px(context, 1)
        ));

        // The lambda's adapter parameter shadows the field; position is the index within the
        // adapter's data list.
        adapter.setOnItemClickListener((adapter, view, position) -> onWallpaperClick(adapter, view, position));
    }

    private void onCategory1Click(View v) {
        selectedType = 1;
        selectedTitle = "鸣禽类";
        requestPendingAction();
    }

    private void onCategory2Click(View v) {
        selectedType = 2;
        selectedTitle = "攀禽类";
        requestPendingAction();
    }

    private void onCategory3Click(View v) {
        selectedType = 3;
        selectedTitle = "陆禽类";
        requestPendingAction();
    }

    private void onCategory4Click(View v) {
        selectedType = 4;
        selectedTitle = "猛禽类";
        requestPendingAction();
    }

    private void onCategory5Click(View v) {
        selectedType = 5;
        selectedTitle = "涉禽类";
        requestPendingAction();
    }

    private void onCategory6Click(View v) {
        selectedType = 6;
        selectedTitle = "游禽类";
        requestPendingAction();
    }

    private void onWallpaperClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the position is kept, not the Wallpaper itself; the image URL is looked up again at
        // dispatch time.
        selectedType = 7;
        selectedPosition = position;
        requestPendingAction();
    }

    @Override
    protected void initView() {
        bindAdContainer(binding.adContainer);
        // 注册列表点击
        bindListeners();
    }

    @Override
    protected void dispatchPendingAction() {
        super.dispatchPendingAction();

        // Posting onto adContainer runs the switch later on the main thread, so it reads
        // selectedType as it is at that moment rather than at the time of the click.
        binding.adContainer.post(new Runnable() {
            @Override
            public void run() {
                // The initial value -1, or any number outside 1 to 7, matches no case, and nothing
                // is opened.
                switch (selectedType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // The type is sent as a string, so category 3 becomes the extra "3".
                        startActivity(new Intent(hostContext, WallpaperListActivity.class)
                                .putExtra("type", selectedType + "")
                                .putExtra("title", selectedTitle));
                        break;
                    case 7:
                        List<String> list = new ArrayList<>();
                        // The single URL is wrapped in a one-element list for the photo viewer;
                        // selectedPosition must still be a valid index in the adapter data.
                        list.add(adapter.getData().get(selectedPosition).imgurl);
                        PhotoViewActivity.Companion.start(context, list, null);
                }
            }
        });
    }

    /**
     * Binds item_tab4_rv for each wallpaper and loads its imgurl into iv_icon with Glide.
     */
    class WallpaperAdapter extends BaseQuickAdapter<Wallpaper, BaseViewHolder> {

        public WallpaperAdapter(List<Wallpaper> data) {
            super(R.layout.item_tab4_rv, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, Wallpaper item) {
            Glide.with(getContext()).load(item.imgurl).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        }
    }
}
