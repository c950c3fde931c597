/*
 * Screen for creating or editing one alarm. onCreate loads the AlarmClock named by the alarm_id
 * extra, or makes a new one at the current time, and showAlarm copies its fields into the views.
 * Each click listener edits that in-memory object through a picker or dialog and then refreshes
 * its own row. Nothing reaches the database until saveAlarm, which stores the record, hands it to
 * AlarmScheduler and closes the screen; leaving the screen any other way discards the edits.
 */
package com.zenreria.zdzq.activty

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.pmvyvs.jupelwleur.qmyjrpn.R
import com.zenreria.zdzq.databinding.ActivityAlarmClockEditBinding
import com.zenreria.zdzq.databinding.DialogVolumeSettingBinding
import com.zenreria.zdzq.entity.AlarmClock

import app.permission.AlarmScheduler

import org.litepal.LitePal

import java.util.Calendar

class AlarmClockEditActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAlarmClockEditBinding
    /**
     * The single record that every dialog edits; onCreate assigns it before any listener can read
     * it.
     */
    private lateinit var alarm: AlarmClock

    // 贪睡时长可选项（分钟）
    private val snoozeOptions = intArrayOf(5, 10, 15, 20, 30)

    // 铃声选择结果；返回 null 时保留原铃声
    private val ringtoneLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                @Suppress("DEPRECATION")
                val uri = result.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                if (uri != null) {
                    alarm.ringtoneUri = uri.toString()
                    showRingtone()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlarmClockEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 读取要编辑的闹钟，没有则新建
        val alarmId = intent.getLongExtra("alarm_id", 0)
        // An id of 0 (no extra) and an id with no stored row both lead to a new alarm, because
        // LitePal.find returns null for a missing row.
        val existing = if (alarmId > 0) LitePal.find(AlarmClock::class.java, alarmId) else null
        alarm = existing ?: AlarmClock().apply {
            val now = Calendar.getInstance()
            hour = now.get(Calendar.HOUR_OF_DAY)
            minute = now.get(Calendar.MINUTE)
        }

        // 设置工具栏
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = if (existing != null) "编辑闹钟" else "新建闹钟"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The views are filled before initListeners attaches the switch listeners, so setting
        // isChecked here does not trigger them.
        showAlarm()
        initListeners()
    }

    private fun showAlarm() {
        showTime()
        binding.tvRepeat.text = formatRepeatDays(alarm.repeatDays)
        showRingtone()
        binding.tvVolume.text = "${alarm.volume}%"
        binding.switchVibrate.isChecked = alarm.isVibrate
        binding.switchSnooze.isChecked = alarm.isSnoozeEnabled
        showSnooze()
        binding.etLabel.setText(alarm.label)
    }

    @SuppressLint("DefaultLocale")
    private fun showTime() {
        // Both parts are zero-padded, so hour 7 and minute 5 give "07:05".
        binding.tvTime.text = String.format("%02d:%02d", alarm.hour, alarm.minute)
    }

    private fun showRingtone() {
        // 未选择铃声时显示默认铃声
        binding.tvRingtone.text = if (alarm.ringtoneUri.isEmpty()) {
            "默认铃声"
        } else {
            // If the stored uri yields no Ringtone, the default label is shown, the same as for an
            // empty uri.
            RingtoneManager.getRingtone(this, Uri.parse(alarm.ringtoneUri))?.getTitle(this) ?: "默认铃声"
        }
    }

    private fun showSnooze() {
        binding.tvSnoozeDuration.text = "${alarm.snoozeDuration}分钟"
        // GONE takes the duration row out of the layout while snooze is off, but the stored
        // duration is kept.
        binding.llSnoozeDuration.visibility = if (alarm.isSnoozeEnabled) View.VISIBLE else View.GONE
    }

    private fun initListeners() {
        binding.run {
            // 时间选择（24小时制）
            tvTime.setOnClickListener {
                // The picker opens at the alarm's current time, and the chosen time changes only
                // the in-memory alarm.
                TimePickerDialog(this@AlarmClockEditActivity, { _, hourOfDay, minuteOfHour ->
                    alarm.hour = hourOfDay
                    alarm.minute = minuteOfHour
                    showTime()
                }, alarm.hour, alarm.minute, true).show()
            }

            llRepeat.setOnClickListener { showRepeatDialog() }

            // 铃声选择
            llRingtone.setOnClickListener {
                // An empty stored uri passes null, so the picker starts with no current ringtone
                // marked.
                val current: Uri? = if (alarm.ringtoneUri.isNotEmpty()) Uri.parse(alarm.ringtoneUri) else null
                val pickIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, current)
                }
                ringtoneLauncher.launch(pickIntent)
            }

            llVolume.setOnClickListener { showVolumeDialog() }

            switchVibrate.setOnCheckedChangeListener { _, isChecked ->
                alarm.isVibrate = isChecked
            }

            // 贪睡开关同时控制时长行的显示
            switchSnooze.setOnCheckedChangeListener { _, isChecked ->
                alarm.isSnoozeEnabled = isChecked
                // The visibility is refreshed at once, so the duration row follows the switch.
                showSnooze()
            }

            llSnoozeDuration.setOnClickListener { showSnoozeDurationDialog() }

            btnSave.setOnClickListener { saveAlarm() }
        }
    }

    // 重复日期多选，1=周一 … 7=周日
    private fun showRepeatDialog() {
        val dayNames = resources.getStringArray(R.array.week_days_short)
        // Splitting "" gives one empty string, which the filter drops, so an alarm with no repeat
        // days has nothing checked; for "1,3", checked is true at indexes 0 and 2.
        val selected = alarm.repeatDays.split(",")
            .filter { it.isNotEmpty() }
            .map { it.toInt() }
        val checked = BooleanArray(7) { selected.contains(it + 1) }

        AlertDialog.Builder(this)
            .setTitle("重复")
            .setMultiChoiceItems(dayNames, checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton("确定") { _, _ ->
                alarm.repeatDays = (1..7).filter { checked[it - 1] }.joinToString(",")
                // Only the positive button writes back: checked becomes an ascending list such as
                // "1,3", and cancelling leaves repeatDays unchanged.
                binding.tvRepeat.text = formatRepeatDays(alarm.repeatDays)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // 音量设置 0..100
    private fun showVolumeDialog() {
        val dialogBinding = DialogVolumeSettingBinding.inflate(layoutInflater)
        dialogBinding.seekBarVolume.max = 100
        // The seek bar starts at the saved volume, and moving it only updates the label until the
        // user confirms.
        dialogBinding.seekBarVolume.progress = alarm.volume
        dialogBinding.tvVolumeValue.text = "${alarm.volume}%"
        dialogBinding.seekBarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                dialogBinding.tvVolumeValue.text = "${progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        AlertDialog.Builder(this)
            .setTitle("音量")
            .setView(dialogBinding.root)
            .setPositiveButton("确定") { _, _ ->
                alarm.volume = dialogBinding.seekBarVolume.progress
                binding.tvVolume.text = "${alarm.volume}%"
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // 贪睡时长单选
    private fun showSnoozeDurationDialog() {
        val labels = snoozeOptions.map { "${it}分钟" }.toTypedArray()
        // A duration that is not in snoozeOptions gives index -1, so no item is preselected; a tap
        // applies the choice at once, with no confirm step.
        AlertDialog.Builder(this)
            .setTitle("贪睡时长")
            .setSingleChoiceItems(labels, snoozeOptions.indexOf(alarm.snoozeDuration)) { dialog, which ->
                alarm.snoozeDuration = snoozeOptions[which]
                showSnooze()
                dialog.dismiss()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // 所选星期的名称，未选时为“仅一次”
    private fun formatRepeatDays(daysString: String): String {
        val weekDayNames = resources.getStringArray(R.array.week_days_short)
        // Each number n picks entry n-1 of week_days_short, so "1,3" joins the first and third
        // names with "、".
        return daysString.split(",")
            .filter { it.isNotEmpty() }
            .joinToString("、") { weekDayNames[it.toInt() - 1] }
            .ifEmpty { "仅一次" }
    }

    private fun saveAlarm() {
        // The label is trimmed, and a null Editable becomes an empty string.
        alarm.label = binding.etLabel.text?.toString()?.trim() ?: ""

        // 今天的 hour:minute:00.000，由 AlarmScheduler 推算下次响铃
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, alarm.hour)
            set(Calendar.MINUTE, alarm.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The stored time is today's date at the chosen minute, even when that moment has already
        // passed.
        alarm.timeInMillis = calendar.timeInMillis
        // Saving always enables the alarm, including one that was disabled before editing.
        alarm.isEnabled = true

        // Saving before scheduling gives a new alarm its LitePal id before the alarm is passed to
        // AlarmScheduler.
        alarm.save()
        AlarmScheduler.schedule(this, alarm)

        Toast.makeText(this, "闹钟已保存", Toast.LENGTH_SHORT).show()
        finish()
    }
}
