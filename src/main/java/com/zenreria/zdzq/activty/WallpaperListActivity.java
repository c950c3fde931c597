/*
 * Shows wallpapers of one type from LitePal in a three-column grid, twenty rows per page, and
 * opens a tapped one in PhotoViewActivity after an ad. The "title" intent extra sets the toolbar,
 * and every query reads the "type" extra again as its filter. Refresh reloads offset 0 and
 * load-more appends the rows at offset page * 20. The tapped position waits in selectedIndex until
 * onAdClosed reads it back. The inner WallpaperAdapter loads each row's imgurl with Glide.
 */
package com.zenreria.zdzq.activty;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.birds.guide.app.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.databinding.ActivityWallpaperListBinding;
import com.zenreria.zdzq.entity.Wallpaper;
import com.zenreria.zdzq.util.decoration.GridSpaceItemDecoration;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.List;

import util.ScreenUtils;

import org.litepal.LitePal;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WallpaperListActivity extends AdActivity<ActivityWallpaperListBinding> {

    WallpaperAdapter adapter = new WallpaperAdapter(null);
    /**
     * Set on tap and read by openViewer once the ad closes; -1 until an item is tapped.
     */
    int selectedIndex = -1;
    private int page = 0;

    @Override
    protected void init() {
        showBanner(binding.flContainer);
        binding.topBar.setTitle(getIntent().getStringExtra("title"));
        binding.topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The type is a bound parameter, and only the first 20 matching rows load at start.
        List<Wallpaper> wallpapers = LitePal.where("type = ?",getIntent().getStringExtra("type")).limit(20).find(Wallpaper.class);
        adapter.addData(wallpapers);

        binding.recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        // Kept equal to the 3 columns given to the GridLayoutManager above.
        int spanCount = 3;
        int spacing = ScreenUtils.dp2px(this, 10.0F); // 10dp
        int topSpacing = ScreenUtils.dp2px(this, 12.0F); // 12dp
        binding.recycleView.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, topSpacing));
        binding.recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        // 设置下拉刷新和加载更多
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // A full first page of 20 suggests more rows; fewer means the type is exhausted, so
        // load-more starts off.
        binding.refreshLayout.setEnableLoadMore(wallpapers.size() >= 20);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedIndex = position;
        showAd();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        // Load-more is re-enabled here whatever the result size, and setList drops any appended
        // pages in favour of the first 20 rows.
        binding.refreshLayout.setEnableLoadMore(true);
        List<Wallpaper> wallpapers = LitePal.where("type = ?",getIntent().getStringExtra("type")).limit(20).offset(0).find(Wallpaper.class);
        adapter.setList(new ArrayList<>(wallpapers));
        binding.refreshLayout.finishRefresh(1000);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        List<Wallpaper> wallpapers = LitePal.where("type = ?",getIntent().getStringExtra("type")).limit(20).offset(page * 20).find(Wallpaper.class);
        // Fewer than 20 rows, for example 5 at offset 60, means there is no further page, so
        // load-more is turned off until the next refresh.
        if (wallpapers.size() < 20) {
            binding.refreshLayout.setEnableLoadMore(false);
        }
        adapter.addData(wallpapers);
        binding.refreshLayout.finishLoadMore(1000);
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        binding.flContainer.post(this::openViewer);
    }

    private void openViewer() {
        // The viewer takes a list of URLs, but only the tapped wallpaper's imgurl is passed.
        List<String> urls = new ArrayList<>();
        urls.add(adapter.getData().get(selectedIndex).imgurl);
        PhotoViewActivity.Companion.start(this, urls, null);
    }

    /**
     * Inner, non-static class so convert can pass the outer activity to Glide.with, which ties
     * image loads to the activity's lifecycle.
     */
    public class WallpaperAdapter extends BaseQuickAdapter<Wallpaper,BaseViewHolder> {

        public WallpaperAdapter(@Nullable List<Wallpaper> data) {
            super(R.layout.item_wallpaper_list_rv, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Wallpaper wallpaper) {
            // The item view is cast to QMUIAlphaImageButton, so iv_icon in the item layout must be
            // that type or the cast throws.
            Glide.with(WallpaperListActivity.this).load(wallpaper.imgurl).into((QMUIAlphaImageButton) holder.getView(R.id.iv_icon));
        }
    }

}
