/*
 * Shows a fixed list of ten bird calls chosen by the "type" intent extra, with a banner ad above
 * it. init sets up the toolbar and fills voices for the requested group. Only after that does it
 * create the VoiceAdapter over that list, so loadVoices must run before setupRecycler. The adapter
 * is released in onDestroy, and closing an ad leads to no further screen.
 */
package com.zenreria.zdzq.activty;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.adapter.VoiceAdapter;
import com.zenreria.zdzq.databinding.ActivityVoiceListBinding;
import com.zenreria.zdzq.entity.Voice;

import java.util.ArrayList;
import java.util.List;

public class VoiceListActivity extends AdActivity<ActivityVoiceListBinding> {

    /**
     * Built once per launch by loadVoices and handed to the adapter as its data.
     */
    private List<Voice> voices;
    private VoiceAdapter adapter;

    @Override
    protected void init() {
        showBanner(binding.flContainer);
        setupToolbar();
        loadVoices();
        setupRecycler();
    }

    private void setupToolbar() {
        binding.topBar.setTitle("百鸟争鸣");
        binding.topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void loadVoices() {
        voices = new ArrayList<>();
        // A missing extra defaults to group 1. Each group from 1 to 4 maps to ten files in
        // sequence; for example, type 3 gives bird_21.mp3 to bird_30.mp3. Any other value leaves
        // the list empty, so no rows show.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            voices.add(new Voice("八哥", "bird_1.mp3"));
            voices.add(new Voice("八色鸟", "bird_2.mp3"));
            voices.add(new Voice("白环鹦嘴", "bird_3.mp3"));
            voices.add(new Voice("白鹡鸰", "bird_4.mp3"));
            voices.add(new Voice("白头翁", "bird_5.mp3"));
            voices.add(new Voice("翠翼鸠", "bird_6.mp3"));
            voices.add(new Voice("大冠鹫", "bird_7.mp3"));
            voices.add(new Voice("大卷尾", "bird_8.mp3"));
            voices.add(new Voice("大弯嘴画眉", "bird_9.mp3"));
            voices.add(new Voice("番鹃", "bird_10.mp3"));
        } else if (type == 2) {
            voices.add(new Voice("粉红鹦嘴", "bird_11.mp3"));
            voices.add(new Voice("高跷", "bird_12.mp3"));
            voices.add(new Voice("黑冠麻鹫", "bird_13.mp3"));
            voices.add(new Voice("黑枕蓝鹊", "bird_14.mp3"));
            voices.add(new Voice("红嘴黑", "bird_15.mp3"));
            voices.add(new Voice("黄鹂", "bird_16.mp3"));
            voices.add(new Voice("黄嘴角鹗", "bird_17.mp3"));
            voices.add(new Voice("灰喉山椒鸟", "bird_18.mp3"));
            voices.add(new Voice("灰头莺", "bird_19.mp3"));
            voices.add(new Voice("家燕", "bird_20.mp3"));
        } else if (type == 3) {
            voices.add(new Voice("绿绣眼", "bird_21.mp3"));
            voices.add(new Voice("绿啄花", "bird_22.mp3"));
            voices.add(new Voice("麻雀", "bird_23.mp3"));
            voices.add(new Voice("山红头", "bird_24.mp3"));
            voices.add(new Voice("树鹊", "bird_25.mp3"));
            voices.add(new Voice("台湾画眉", "bird_26.mp3"));
            voices.add(new Voice("台湾蓝鹊", "bird_27.mp3"));
            voices.add(new Voice("台湾小莺", "bird_28.mp3"));
            voices.add(new Voice("台湾紫啸鸦", "bird_29.mp3"));
            voices.add(new Voice("头鸟线", "bird_30.mp3"));
        } else if (type == 4) {
            voices.add(new Voice("乌头翁", "bird_31.mp3"));
            voices.add(new Voice("五色鸟", "bird_32.mp3"));
            voices.add(new Voice("小卷尾", "bird_33.mp3"));
            voices.add(new Voice("小弯嘴画眉", "bird_34.mp3"));
            voices.add(new Voice("小啄木", "bird_35.mp3"));
            voices.add(new Voice("绣眼画眉", "bird_36.mp3"));
            voices.add(new Voice("夜莺", "bird_37.mp3"));
            voices.add(new Voice("中杜鹃", "bird_38.mp3"));
            voices.add(new Voice("珠颈斑鸠", "bird_39.mp3"));
            voices.add(new Voice("竹鸡", "bird_40.mp3"));
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        // loadVoices always assigns a new list, so the adapter never receives null here, even for
        // an unknown type.
        adapter = new VoiceAdapter(voices);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // 广告关闭后无需后续操作
        binding.flContainer.post(VoiceListActivity::emptyAction);
    }

    private static void emptyAction() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before setupRecycler has assigned the adapter.
        if (adapter != null) {
            adapter.release();
        }
    }

    private void onBackClick(View view){
        finish();
    }
}
