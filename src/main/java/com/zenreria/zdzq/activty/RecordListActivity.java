/*
 * Lists saved Record rows as Voice items built from each record's name and path, in a vertical
 * list with an empty view, a back button and an ad container. The records are read from LitePal
 * when the activity object is constructed, so rows saved later appear only on a new instance. init
 * loads the ad, then sets up the top bar and the adapter; onDestroy asks the adapter to release
 * itself when it was created.
 */
package com.zenreria.zdzq.activty;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bird.translate.app.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.adapter.VoiceAdapter;
import com.zenreria.zdzq.databinding.ActivityVoiceListBinding;
import com.zenreria.zdzq.entity.Record;
import com.zenreria.zdzq.entity.Voice;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.litepal.LitePal;

/**
 * 我的鸟儿界面
 */
public class RecordListActivity extends AdActivity<ActivityVoiceListBinding> {
    
    private List<Record> records = LitePal.findAll(Record.class);
    private List<Voice> voices = new ArrayList<>();
    private VoiceAdapter voiceAdapter;
    
    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager); // 设置LayoutManager
        // Copies every record in order into voices, one Voice per Record; with no records the list
        // stays empty and the empty view shows.
        IntStream.range(0, records.size())
            .forEachOrdered(this::addVoice);
        voiceAdapter = new VoiceAdapter(voices);
        binding.recyclerView.setAdapter(voiceAdapter);
        voiceAdapter.setEmptyView(R.layout.empty_ui);
    }
    
    private void setupToolbar() {
        binding.topBar.setTitle("我的鸟儿");
        binding.topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }
    
    private void addVoice(int index) {
        Record record = records.get(index);
        voices.add(new Voice(record.name, record.path));
    }
    
    private void onBackClick(View v) {
        finish();
    }
    
    @Override
    protected void init() {
        loadAd(binding.flContainer);
        setupToolbar();
        setupAdapter();
    }
    
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        binding.flContainer.post(() -> { });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before init has built the adapter.
        if (voiceAdapter != null) {
            voiceAdapter.release();
        }
    }
}
