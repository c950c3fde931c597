/*
 * Creates or edits a note of one of four types, holding text, a display time string, an optional
 * image path and a type index, stored with LitePal. init reads the type index from the intent,
 * sets the titles and click handlers, and calls loadNote, which fills the fields from the stored
 * row when an id extra is present. Saving builds a row from the current fields, deleting the old
 * row first when editing, then closes the screen.
 */
package com.zenreria.zdzq.activty;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.bird.translate.app.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.databinding.ActivityNoteAddBinding;
import com.zenreria.zdzq.entity.NoteModel;

import org.litepal.LitePal;

import utils.DateUtils;
import utils.PermissionUtils;

import app.privacy.ui.RecordTypePopup;

public class AddNoteActivity extends AdActivity<ActivityNoteAddBinding> {

    /** 加载要编辑的记事，新建时填入当前时间 */
    @SuppressLint("SimpleDateFormat")
    private void loadNote() {
        if (getIntent().hasExtra("id")) {
            noteId = getIntent().getLongExtra("id", -1);
            // The id extra must match a stored row, since get(0) on an empty result throws
            // IndexOutOfBoundsException.
            NoteModel noteModel = LitePal.where("id=?", noteId + "").find(NoteModel.class).get(0);
            binding.time.setText( noteModel.getPerfectTime());
            binding.content.setText(noteModel.getContent());
            // Keeping the stored path means saving without picking a new image writes the old path
            // back.
            imagePath = noteModel.getImg();
            Glide.with(activity).load(imagePath).into(binding.img);
        }else {
            // A new note shows the time the screen opened, and saveNote stores that shown text,
            // not the time of saving.
            binding.time.setText(DateUtils.currentDateTime());
        }
    }

    /** 返回按钮点击事件 */
    private void onBackClick(View v) {
        finish();
    }

    /** 保存按钮点击事件 */
    private void onSaveClick(View v) {
        saveNote();
    }

    /** 图片选择回调 */
    private void onImagePicked(MediaPickerResult result) {
        if (result.isPicker()) {
            int code = result.getRequestCode();
            // Only results with request code 0, the code onPickImageClick launches with, replace
            // the image; other results are ignored.
            if (code == 0) {
                imagePath = result.getFirstPath();
                Glide.with(activity).load(imagePath).into(binding.img);
            }
        }
    }

    /** 图片加号点击事件 */
    private void onPickImageClick(View v) {
        PermissionUtils.requestPermission(activity, "用于选择图片", new PermissionUtils.Callback() {
            @Override
            public void onGranted() {
                // The picker is launched only from the onGranted callback, after READ_MEDIA_IMAGES
                // is granted.
                pickerLauncher.launch(new MediaPickerParameter()
                        .image()
                        .requestCode(0));
            }
        }, "android.permission.READ_MEDIA_IMAGES");
    }

    /** 记录类型选择点击事件 */
    private void onTypeClick(View v) {
        optionPopup.show(this, binding.tvType, new RecordTypePopup.OnTypeSelectedListener() {
            @Override
            public void onItemSelected(int index, String text) {
                // typeIndex is what saveNote stores as the type; the top bar title set in init
                // keeps the old name.
                typeIndex = index;
                binding.tvType.setText(text);
                optionPopup.dismissPopup();
            }
        });
    }

    RecordTypePopup optionPopup = new RecordTypePopup();
    /**
     * Indexed by typeIndex, so an intent index outside 0 to 3 makes init throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] typeNames = new String[] {
            "日记", "习惯", "饮食", "异常"
    };
    int typeIndex = 0;

    @Override
    protected void init() {

        // Without an index extra the note gets type 0; loadNote does not read the stored type
        // back, so an edited note takes whatever index the caller passes.
        typeIndex = getIntent().getIntExtra("index", typeIndex);
        binding.topbar.setTitle(typeNames[typeIndex]);
        binding.tvType.setText(typeNames[typeIndex]);

        //设置顶部事件
        binding.topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        binding.topbar.addRightTextButton("保存", R.id.topbar_right_btn)
                .setOnClickListener(v -> onSaveClick(v));

        loadNote();
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> onImagePicked(result));

        //配置图片加号的点击事件
        binding.addImage.setOnClickListener(v -> onPickImageClick(v));

        showBanner(binding.bannerView, findViewById(R.id.bannerView2));

        binding.tvType.setOnClickListener(v -> onTypeClick(v));

    }

    /** 图片路径 */
    private String imagePath;
    /** 正在编辑的记事id */
    private long noteId;
    /** 图片选择回调事件 */
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    /** 保存记事本*/
    @SuppressLint("SimpleDateFormat")
    private void saveNote() {
        // Only empty text blocks saving; whitespace-only content still counts as content.
        if (binding.content.getText().toString().isEmpty()) showErrorTip(binding.topbar, "请输入内容");
        else {
            // 编辑时先删除旧记录，再保存新记录
            if (getIntent().hasExtra("id")) LitePal.deleteAll(NoteModel.class, "id=?", noteId + "");
            // The replacement row gets a new id from LitePal and a fresh edittime, so the edited
            // note is stored as a new record.
            NoteModel noteModel = new NoteModel();
            noteModel.setImg(imagePath);
            noteModel.setContent(binding.content.getText().toString());
            noteModel.setPerfectTime(binding.time.getText().toString());
            noteModel.setEdittime(System.currentTimeMillis());
            noteModel.setType(typeIndex);
            noteModel.save();
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
}
