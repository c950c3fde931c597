/*
 * Lists Video rows from the LitePal database twenty at a time and opens the player after an ad.
 * initViews loads and shuffles the first page. Pull-to-refresh reloads offset 0, and load-more
 * appends the rows at offset page * 20. Tapping an item only records its position and calls
 * showAd; onAdClosed later reads that position back from the adapter data to open the player.
 */
package com.zenreria.zdzq.activty;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.adapter.VideoAdapter;
import com.zenreria.zdzq.databinding.ActivityVideoListBinding;
import com.zenreria.zdzq.entity.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VideoListActivity extends AdActivity<ActivityVideoListBinding> {

    VideoAdapter videoAdapter = new VideoAdapter(null);
    /**
     * Position of the last tapped item, used by openPlayer to index the adapter data; stays -1
     * until an item is tapped.
     */
    int selectedIndex = -1;
    /**
     * Zero-based page index; a load reads offset page * 20, so page 2 reads rows 40 to 59.
     */
    private int page = 0;

    @Override
    protected void init() {
        showBanner(binding.flContainer);
    }

    @Override
    protected void initViews() {
        // 设置标题
        binding.topBar.setTitle("鸟类分布地");
        binding.topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        // 设置列表
        binding.recyclerView.setAdapter(videoAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<Video> videos = LitePal.limit(20).find(Video.class);
        // The shuffle only reorders these 20 rows on screen; which 20 rows are returned is decided
        // by the query.
        Collections.shuffle(videos);
        videoAdapter.addData(videos);
        videoAdapter.setOnItemClickListener(this::onItemClick);

        // 设置下拉刷新和加载更多
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // A full first page of 20 means more rows may exist; fewer means the table is exhausted,
        // so load-more starts disabled.
        binding.refreshLayout.setEnableLoadMore(videos.size() >= 20);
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
        binding.refreshLayout.setEnableLoadMore(true);
        List<Video> videos = LitePal.limit(20).offset(0).find(Video.class);
        // setList replaces the data instead of appending, so pages loaded earlier are dropped.
        videoAdapter.setList(new ArrayList<>(videos));
        binding.refreshLayout.finishRefresh(1000);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        List<Video> videos = LitePal.limit(20).offset(page * 20).find(Video.class);
        // A short page, such as 7 rows at offset 40, marks the end of the table and turns
        // load-more off until the next refresh.
        if (videos.size() < 20) {
            binding.refreshLayout.setEnableLoadMore(false);
        }
        videoAdapter.addData(videos);
        binding.refreshLayout.finishLoadMore(1000);
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting defers opening the player until the ad-close callback has returned.
        binding.flContainer.post(this::openPlayer);
    }

    private void openPlayer() {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        Video video = videoAdapter.getData().get(selectedIndex);
        intent.putExtra("video", video);
        startActivity(intent);
    }
}
