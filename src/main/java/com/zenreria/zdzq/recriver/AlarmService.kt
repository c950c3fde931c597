/*
 * Keeps the app in the foreground with an ongoing notification that names the next pending alarm.
 * Each start command first ensures the notification channel exists on API 26 and later. It then
 * reads the next alarm from AlarmClock.getNextAlarm and posts the notification through
 * startForeground under id 1. A later start therefore replaces that notification with fresh text
 * instead of adding a second one, and nothing is kept between calls.
 */
package com.zenreria.zdzq.recriver

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.zenreria.zdzq.entity.AlarmClock

class AlarmService : Service() {

    /**
     * Not bindable; callers can only start it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 创建通知渠道（API 26+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not make a new channel, so repeating
            // this on every start leaves a single alarm_service channel. Low importance means the
            // notification makes no sound.
            val channel = NotificationChannel(
                CHANNEL_ID,
                "闹钟服务",
                NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle("闹钟运行中")
            .setContentText(nextAlarmText())
            .build()

        // 前台服务，保持闹钟进程存活
        startForeground(1, notification)
        // START_STICKY asks the system to restart the service after it is killed. The restart
        // passes a null intent, which this method never reads.
        return START_STICKY
    }

    // 通知文字：下一个闹钟的时间和标签
    @SuppressLint("DefaultLocale")
    private fun nextAlarmText(): String {
        // getNextAlarm returns an (alarm, delay) pair. Only the alarm is used here, and a null
        // alarm means nothing is pending.
        val next = AlarmClock.getNextAlarm(this).first ?: return "暂无待响闹钟"
        // Both parts are zero-padded: hour 7, minute 5 gives 07:05.
        val time = String.format("%02d:%02d", next.hour, next.minute)
        return if (next.label.isNotEmpty()) "下一个闹钟 $time ${next.label}" else "下一个闹钟 $time"
    }

    companion object {
        private const val CHANNEL_ID = "alarm_service"
    }
}
