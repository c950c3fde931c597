/*
 * Shows rows of the LitePal Birds table in a two-column grid, optionally filtered by the intent's
 * type, twenty rows per page. The first page is shuffled; pull-to-refresh reloads page 0 in query
 * order, and load-more appends the next offset page until a short page arrives. Tapping an item
 * records its position and shows an ad; when the ad closes, the detail screen opens for that bird
 * with its name and its two HTML parts joined.
 */
package com.zenreria.zdzq.activty;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.adapter.BirdAdapter;
import com.zenreria.zdzq.databinding.ActivityBirdListBinding;
import com.zenreria.zdzq.entity.Birds;
import com.zenreria.zdzq.util.decoration.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.ScreenUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.litepal.LitePal;

public class BirdListActivity extends AdActivity<ActivityBirdListBinding> {
    BirdAdapter adapter = new BirdAdapter(null);
    /**
     * Set on tap before showAd so onAdClosed knows which item to open; stays -1 until the first
     * tap.
     */
    int selectedPosition = -1;

    /** 加载分页使用的页数 */
    private int page = 0;

    /** 初始化列表内容，设置布局和适配器 */
    private void setupList() {
        binding.topBar.setTitle(getIntent().getStringExtra("title"));
        binding.topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        binding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 7)));
        // A missing or empty type extra loads rows of every type.
        List<Birds> birds = TextUtils.isEmpty(getIntent().getStringExtra("type"))
                ? LitePal.limit(20).find(Birds.class)
                : LitePal.where("type = ?", getIntent().getStringExtra("type")).limit(20).find(Birds.class);
        // Only this first load is shuffled; a refresh shows the same page 0 rows in query order.
        Collections.shuffle(birds);
        adapter.addData(birds);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        //设置刷新事件和回调
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        //设置加载事件和回调
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        //设置是否启用上拉加载
        binding.refreshLayout.setEnableLoadMore(birds.size() >= 20);

    }

    /** 返回按钮点击事件 */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * Recyclerview点击事件处理
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        showAd();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        binding.frameLayout.post(new Runnable() {
            @Override
            public void run() {
                // Reads the adapter's current data, so the bird opened is whichever sits at the
                // tapped position when the ad closes.
                ArticleDetailActivity.start(activity, adapter.getData().get(selectedPosition).getName(), adapter.getData().get(selectedPosition).getHtml1() + adapter.getData().get(selectedPosition).getHtml3());
            }
        });
    }

    /** 设置刷新事件 */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        // Load-more is re-enabled unconditionally; if page 0 is short, the next load-more returns
        // nothing and turns it off again.
        binding.refreshLayout.setEnableLoadMore(true);
        List<Birds> moreBirds = TextUtils.isEmpty(getIntent().getStringExtra("type"))
                ? LitePal.limit(20).offset(page * 20).find(Birds.class)
                : LitePal.where("type = ?", getIntent().getStringExtra("type")).limit(20).offset(page * 20).find(Birds.class);
        adapter.setList(new ArrayList<>(moreBirds));
        binding.refreshLayout.finishRefresh(1000);
    }

    /** 设置加载事件 */
    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        List<Birds> moreBirds = TextUtils.isEmpty(getIntent().getStringExtra("type"))
                ? LitePal.limit(20).offset(page * 20).find(Birds.class)
                : LitePal.where("type = ?", getIntent().getStringExtra("type")).limit(20).offset(page * 20).find(Birds.class);
        // A short page marks the end: with 45 matching rows, page 2 at offset 40 returns 5 rows
        // and disables load-more.
        if (moreBirds.size() < 20) {
            binding.refreshLayout.setEnableLoadMore(false);
        }
        adapter.addData(moreBirds);
        binding.refreshLayout.finishLoadMore(1000);
    }

    @Override
    protected void init() {
        // frameLayout holds the ad and is also the view onAdClosed posts the navigation to.
        loadAd(binding.frameLayout);
        setupList();
    }

}
