/*
 * Handles the alarm broadcast. It drops any other action or an intent without an id, then reloads
 * the alarm from LitePal and stops if the alarm was deleted or switched off. Otherwise it opens
 * the ringing screen. Alarms with repeat days are also handed back to AlarmScheduler, while
 * one-shot alarms are not rescheduled here.
 */
package com.zenreria.zdzq.recriver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.permission.AlarmScheduler

import com.zenreria.zdzq.activty.AlarmAlertActivity
import com.zenreria.zdzq.entity.AlarmClock

import org.litepal.LitePal

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.zenreria.zdzq.ALARM_TRIGGER") return

        val alarmId = intent.getLongExtra("alarm_id", 0)
        // 0 is the getLongExtra default, so an intent carrying no alarm_id ends here.
        if (alarmId == 0L) return

        // 闹钟已删除或已关闭时不响铃
        val alarm = LitePal.find(AlarmClock::class.java, alarmId) ?: return
        if (!alarm.isEnabled) return

        // 打开响铃界面
        val alertIntent = Intent(context, AlarmAlertActivity::class.java).apply {
            putExtra("alarm_id", alarm.id)
            // A receiver's context is not an activity, so starting one from it needs a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Only the id travels in the intent, so the ringing screen looks the alarm up again by
        // that id.
        context.startActivity(alertIntent)

        // 重复闹钟：安排下一次响铃
        if (alarm.repeatDays.isNotEmpty()) {
            AlarmScheduler.schedule(context, alarm)
        }
    }
}
