/*
 * Runs a sound-level meter that records from the microphone and shows the lowest, middle and
 * highest decibel readings. Tapping the icon checks RECORD_AUDIO, asks for it through a dialog and
 * then the permission requester, and then starts or stops AudioRecorder. While recording, a
 * main-looper handler polls the recorder's max amplitude every 100 ms, converts it to decibels and
 * updates three text fields and the decibels view. isRecording is the shared switch: it is set
 * only after the recorder starts successfully, and clearing it stops the polling chain from
 * rescheduling. Image level 2 marks recording and level 1 marks idle.
 */
package com.zenreria.zdzq.activty

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.hjq.permissions.XXPermissions
import com.zenreria.zdzq.App
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.databinding.ActivityVoiceBinding
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import utils.AudioRecorder
import utils.FileUtils
import utils.PermissionUtils
import starter.ActivityStarter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.log10

@SuppressLint("SetTextI18n")
class VoiceActvitiy: AdActivity<ActivityVoiceBinding>() {
    /**
     * Holds the latest raw amplitude; the handler overwrites it before each use.
     */
    private var amplitude: Float = 10000F
    /**
     * Lowest and highest readings, with 0 meaning unset; stopping a recording does not reset them,
     * so they carry over between recordings.
     */
    private var leftLevel: Float = 0F
    private var rightLevel: Float = 0F
    private val date = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)
    private val recorder = AudioRecorder()
    private var isRecording = false

    private fun checkPermissionAndToggle() {
        if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
            toggleRecording()
        } else {
            QMUIDialog.MessageDialogBuilder(this).setTitle("标题").setMessage("麦克风权限，用于鸣叫定位")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    // Recording starts only through the requester's grant callback; the settings
                    // screen opens once the request is refused.
                    PermissionUtils.requestPermission(activity,"录音权限：用于鸣叫定位",{toggleRecording()},
                        Manifest.permission.RECORD_AUDIO)
                }.show()
        }
    }

    /**
     * After any permission result, opens the app's permission settings page if RECORD_AUDIO is
     * still not granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (!XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
            XXPermissions.startPermissionActivity(this)
        }
    }

    private fun toggleRecording() {
        if (isRecording) {
            // 停止录音
            isRecording = false
            recorder.delete()
            binding.ibDecibels.setImageLevel(1) // 换回原来的正常图片/色值
        } else {
            // 开始录音
            val file = FileUtils.createFile(App.getContext().cacheDirPath() + "/temp.amr")
            if (file != null) {
                startRecording(file)
            } else {
                showMessage("创建文件失败") // 稍微提示一下
            }
        }
    }

    private val updateMessage: Int = 0x1001
    private val updateIntervalMs = 100L
    @SuppressLint("HandlerLeak")
    private val levelHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Polling continues only while recording, and skipping when an update is already
            // queued keeps at most one polling chain alive.
            if (!hasMessages(updateMessage) && isRecording) {
                amplitude = recorder.maxAmplitude()
                // Readings outside (0, 1000000) are skipped, but polling still reschedules; an
                // amplitude of 1000 gives 20 × log10(1000) = 60 dB.
                if (amplitude > 0 && amplitude < 1000000) {
                    val decibels =  20 * log10(amplitude.toDouble()).toFloat()
                    AudioRecorder.recordLevel(decibels)
                    // Compares against AudioRecorder.LATEST_DB as it stands after recordLevel, and
                    // keeps the smallest value on the left and the largest on the right.
                    if (leftLevel == 0F || leftLevel > AudioRecorder.LATEST_DB) {
                        leftLevel = AudioRecorder.LATEST_DB
                        binding.tvTab1Value.text = "${leftLevel.toInt()} DB"
                    }
                    if (rightLevel == 0F || rightLevel < AudioRecorder.LATEST_DB) {
                        rightLevel = AudioRecorder.LATEST_DB
                        binding.tvTab3Value.text = "${rightLevel.toInt()} DB"
                    }
                    // Shows the midpoint of the extremes, not an average of readings: a low of 40
                    // and a high of 70 show 55 DB.
                    binding.tvTab2Value.text = "${((leftLevel + rightLevel) / 2).toInt()} DB"
                    binding.decibelsView.refresh()
                }
                sendEmptyMessageDelayed(updateMessage, updateIntervalMs)
            }
        }
    }

    override fun setupViews() {
        binding.topBar.setTitle("鸣叫定位")
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        binding.ibDecibels.setImageLevel(1)
        binding.ibDecibels.setOnClickListener {
            checkPermissionAndToggle()
        }
    }

    override fun onDestroy() {
        // Stops an active recording before the screen is destroyed so the recorder is not left
        // running.
        if (isRecording) {
            isRecording = false
            recorder.delete()
            binding.ibDecibels?.setImageLevel(1) // 同样也换回原来的正常图片/色值
        }
        super.onDestroy()
    }

    private fun startRecording(file: File) {
        try {
            recorder.prepare(file)
            // The first poll is queued before isRecording is set, but it runs 100 ms later on the
            // same main thread, so it sees the flag as true.
            if (recorder.start()) {
                levelHandler.sendEmptyMessageDelayed(updateMessage, updateIntervalMs)
                isRecording = true
                binding.ibDecibels.setImageLevel(2)
            } else {
                showTip(binding.topBar,"启动录音失败")
            }
        } catch (e: Exception) {
            showTip(binding.topBar,"录音机已被占用或录音权限被禁止")
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Lets other screens open this one through ActivityStarter with only a Context.
         */
        fun launch(context: Context) {
            ActivityStarter.start(context, VoiceActvitiy::class.java)
        }
    }

}
