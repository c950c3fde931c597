/*
 * Shows an alarm over the lock screen. onCreate reads alarm_id, loads the AlarmClock through
 * LitePal and finishes at once if it is missing. Otherwise it takes a wake lock, fills in the
 * views, and starts the ringtone, vibration and a five-minute auto-dismiss coroutine. Snooze
 * schedules a new AlarmReceiver broadcast and finishes, while dismiss only finishes. The
 * overridden finish, and onDestroy when not finishing, stop sound and vibration, restore the saved
 * alarm-stream volume and release the wake lock, checking isInitialized on each late field.
 */
package com.zenreria.zdzq.activty

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.pmvyvs.jupelwleur.qmyjrpn.R

import com.zenreria.zdzq.entity.AlarmClock
import com.zenreria.zdzq.recriver.AlarmReceiver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.litepal.LitePal

class AlarmAlertActivity: AppCompatActivity() {

    /**
     * Set only by loadAlarm; finish and onDestroy treat an initialized alarm as the sign that the
     * volume must be restored.
     */
    private lateinit var alarm: AlarmClock
    private var alarmId: Long = 0
    private var ringtone: Ringtone? = null
    /**
     * Assigned only when the alarm vibrates, so it may stay uninitialized.
     */
    private lateinit var vibrator: Vibrator
    private lateinit var wakeLock: PowerManager.WakeLock
    /**
     * Holds the alarm-stream volume from before startAlarm changed it.
     */
    private var savedVolume = 0
    private var autoDismiss: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_alert)

        // 设置窗口标志
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // 获取闹钟ID
        alarmId = intent.getLongExtra("alarm_id", 0)

        // An alarmId of 0 means the extra was missing, so the database lookup is skipped. The
        // overridden finish then runs, and its guards skip everything not yet set.
        if (alarmId == 0L || !loadAlarm()) {
            finish()
            return
        }

        // 设置唤醒锁
        acquireWakeLock()

        // 显示闹钟详情
        showAlarmDetails()

        // 开始响铃和震动
        startAlarm()
    }

    private fun loadAlarm(): Boolean {

        // Returns null when no row has this id.
        val alarm = LitePal.find(AlarmClock::class.java, alarmId)

        if (alarm == null) {
            return false
        }

        this.alarm = alarm

        return true
    }

    @SuppressLint("DefaultLocale")
    private fun showAlarmDetails() {
        // 时间
        findViewById<TextView>(R.id.tv_time).text = String.format(
            "%02d:%02d",
            alarm.hour,
            alarm.minute
        )

        // 标签
        findViewById<TextView>(R.id.tv_label).apply {
            text = alarm.label
            visibility = if (alarm.label.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // 贪睡按钮
        findViewById<Button>(R.id.btn_snooze).apply {
            visibility = if (alarm.isSnoozeEnabled) View.VISIBLE else View.GONE
            text = "贪睡${alarm.snoozeDuration}分钟"
            setOnClickListener { snoozeAlarm() }
        }

        // 关闭按钮
        findViewById<Button>(R.id.btn_dismiss).setOnClickListener {
            dismissAlert()
        }
    }

    private fun acquireWakeLock() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        @Suppress("DEPRECATION")
        wakeLock = pm.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "AlarmClock:WakeLock"
        )
        // Auto-release after 600000 ms keeps the lock from being held forever if finish never
        // runs.
        wakeLock.acquire(10 * 60 * 1000L) // 10分钟自动释放
    }

    private fun snoozeAlarm() {
        val now = System.currentTimeMillis()
        // For example, a snoozeDuration of 5 gives 5*60*1000 = 300000 ms after now.
        val snoozeTime = now + alarm.snoozeDuration * 60 * 1000 // 转换为毫秒

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlarmReceiver::class.java).apply {
            action = "com.zenreria.zdzq.ALARM_TRIGGER"
            putExtra("alarm_id", alarm.id)
        }

        // Using the alarm id as request code together with FLAG_UPDATE_CURRENT updates a matching
        // PendingIntent instead of creating another one.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            alarm.id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The same broadcast PendingIntent is both the AlarmClockInfo show intent and the trigger.
        alarmManager.setAlarmClock(
            AlarmManager.AlarmClockInfo(snoozeTime, pendingIntent),
            pendingIntent
        )

        Toast.makeText(
            this,
            "${alarm.snoozeDuration}分钟后再次提醒",
            Toast.LENGTH_SHORT
        ).show()

        finish()
    }

    private fun dismissAlert() {
        finish()
    }

    private fun startAlarm() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The volume is saved before being overwritten so that finish can restore it.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)

        // 设置闹钟铃声到设定音量（音量值是 0..100，映射到流的最大音量）
        val maxAlarmVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        // For example, a max of 7 and a volume of 50 give 7*50/100f = 3.5, which truncates to 3.
        val targetVol = (maxAlarmVol * alarm.volume / 100f).toInt()
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, targetVol, 0)

        // 播放铃声
        try {
            val ringtoneUri = if (alarm.ringtoneUri.isNotEmpty()) {
                Uri.parse(alarm.ringtoneUri)
            } else {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            }

            ringtone = RingtoneManager.getRingtone(this, ringtoneUri).apply {
                streamType = AudioManager.STREAM_ALARM
                play()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 开始振动
        if (alarm.isVibrate) {
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The pattern waits 0 ms, vibrates 1000 ms, pauses 1000 ms, and repeats from
                    // index 0 until cancel.
                    vibrator.vibrate(
                        VibrationEffect.createWaveform(
                            longArrayOf(0, 1000, 1000),
                            0
                        )
                    )
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(longArrayOf(0, 1000, 1000), 0)
                }
            }
        }

        // 5分钟后自动关闭
        autoDismiss = CoroutineScope(Dispatchers.Main).launch {
            delay(5 * 60 * 1000L)
            if (isActive) {
                dismissAlert()
            }
        }
    }

    /**
     * Every exit path (dismiss, snooze, auto-dismiss, failed load) goes through this override, so
     * cleanup is in one place.
     */
    override fun finish() {
        // 停止铃声和震动
        ringtone?.stop()
        if (::vibrator.isInitialized) vibrator.cancel()

        // 恢复之前的音量
        try {
            // Without a loaded alarm, startAlarm never ran and savedVolume still holds 0, which
            // would mute the alarm stream.
            if (::alarm.isInitialized) {
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 释放唤醒锁
        if (::wakeLock.isInitialized && wakeLock.isHeld) {
            wakeLock.release()
        }

        super.finish()
    }

    override fun onDestroy() {
        // Cancelling here stops the delayed dismissAlert from calling finish after destruction.
        autoDismiss?.cancel()
        // Destroyed without finish(), e.g. recreated while ringing: release what finish() would.
        if (!isFinishing) {
            ringtone?.stop()
            if (::vibrator.isInitialized) vibrator.cancel()
            if (::alarm.isInitialized) {
                (getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0)
            }
            if (::wakeLock.isInitialized && wakeLock.isHeld) wakeLock.release()
        }
        super.onDestroy()
    }
}
