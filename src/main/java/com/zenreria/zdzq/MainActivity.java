/*
 * Home screen that passes PrivacyDialog.showIfFirstLaunch a listener, wires each entry button to
 * the activity it opens and, on a fresh start, places Tab4Fragment in fragment_container.
 * bindEntries builds each intent once, and the click listeners reuse those intents.
 */
package com.zenreria.zdzq;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.activty.AlarmClockListActivity;
import com.zenreria.zdzq.activty.BirdListActivity;
import com.zenreria.zdzq.activty.NoteListActivity;
import com.zenreria.zdzq.activty.RecordListActivity;
import com.zenreria.zdzq.activty.TranslateActivity;
import com.zenreria.zdzq.activty.VideoListActivity;
import com.zenreria.zdzq.activty.VoiceActvitiy;
import com.zenreria.zdzq.activty.VoiceListActivity;
import com.zenreria.zdzq.fragment.Tab4Fragment;

import app.privacy.ui.PrivacyDialog;

/**
 * 首页：首次启动先弹隐私协议，然后是各功能入口和壁纸页。
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PrivacyDialog.showIfFirstLaunch(this, new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
            }

            @Override
            public void onDisagree() {
                // 不同意则退出
                finish();
            }
        });
        bindEntries();
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new Tab4Fragment())
                    .commit();
        }
    }

    private void bindEntries() {
        open(R.id.btn_birds, new Intent(this, BirdListActivity.class).putExtra("title", "鸟类图鉴"));
        // The four sound buttons open VoiceListActivity with types 1 to 4 in array order, so
        // btn_sound3 sends type 3.
        int[] sounds = {R.id.btn_sound1, R.id.btn_sound2, R.id.btn_sound3, R.id.btn_sound4};
        for (int i = 0; i < sounds.length; i++) {
            open(sounds[i], new Intent(this, VoiceListActivity.class).putExtra("type", i + 1));
        }
        open(R.id.btn_records, new Intent(this, RecordListActivity.class));
        open(R.id.btn_translate, new Intent(this, TranslateActivity.class));
        // This entry goes through VoiceActvitiy's own launch helper and not through a prebuilt
        // intent.
        findViewById(R.id.btn_locate).setOnClickListener(v -> VoiceActvitiy.Companion.launch(this));
        open(R.id.btn_videos, new Intent(this, VideoListActivity.class));
        // The diary buttons send indexes 0 to 3, so btn_diary0 opens NoteListActivity with index
        // 0.
        int[] diaries = {R.id.btn_diary0, R.id.btn_diary1, R.id.btn_diary2, R.id.btn_diary3};
        for (int i = 0; i < diaries.length; i++) {
            open(diaries[i], new Intent(this, NoteListActivity.class).putExtra("index", i));
        }
        open(R.id.btn_alarms, new Intent(this, AlarmClockListActivity.class));
    }

    /**
     * Each button keeps the intent it was given, so repeated clicks start the same target with the
     * same extras.
     */
    private void open(int id, Intent intent) {
        findViewById(id).setOnClickListener(v -> startActivity(intent));
    }
}
