/*
 * Stores alarms as LitePal rows and works out when each enabled alarm fires next. getNextAlarm
 * loads the enabled rows, computes each one's next trigger through calculateNextAlarmTime, and
 * returns the soonest together with the milliseconds left. updateStatus writes only the enabled
 * flag and then hands the alarm to AlarmScheduler. deleteWithAlarm cancels the scheduled alarm
 * before removing the row.
 */
package com.zenreria.zdzq.entity

import android.content.ContentValues
import android.content.Context
import app.permission.AlarmScheduler
import org.litepal.LitePal
import org.litepal.crud.LitePalSupport
import java.util.Calendar

class AlarmClock : LitePalSupport() {
    var id: Long = 0
    var hour: Int = 0
    var minute: Int = 0
    var timeInMillis: Long = 0
    /**
     * Holds comma-separated day numbers, with 1 for Monday through 7 for Sunday. An empty value
     * means a one-off alarm.
     */
    var repeatDays: String = ""
    var isEnabled: Boolean = true
    var label: String = ""
    var ringtoneUri: String = ""
    var isVibrate: Boolean = true
    var volume: Int = 80
    var isSnoozeEnabled: Boolean = true
    var snoozeDuration: Int = 5
    var createTime: Long = System.currentTimeMillis()

    companion object {
        // Returns (null, null) when no enabled alarm has a future trigger. Otherwise the second
        // value is the gap: an alarm due at 08:00 when it is 07:30 gives 1800000.
        fun getNextAlarm(context: Context): Pair<AlarmClock?, Long?> {
            val currentTime = System.currentTimeMillis()

            // 获取所有启用的闹钟
            val alarms = LitePal.where("isEnabled = ?", "1")
                .find(AlarmClock::class.java)
                .filter { calculateNextAlarmTime(it) > currentTime }

            if (alarms.isEmpty()) {
                return Pair(null, null)
            }

            // 找出最近的闹钟
            var closestAlarm: AlarmClock? = null
            var shortestTime = Long.MAX_VALUE

            alarms.forEach { alarm ->
                val alarmTime = calculateNextAlarmTime(alarm)
                val timeUntilAlarm = alarmTime - currentTime

                if (timeUntilAlarm < shortestTime) {
                    shortestTime = timeUntilAlarm
                    closestAlarm = alarm
                }
            }

            return when {
                closestAlarm != null -> Pair(
                    closestAlarm,
                    shortestTime
                )                                 // 下一个闹钟的时间-当前时间=剩余时间
                else -> Pair(null, null)
            }
        }

        // Starts from today at the alarm's hour and minute with seconds cleared, then moves
        // forward whole days.
        private fun calculateNextAlarmTime(alarm: AlarmClock): Long {
            val calendar = Calendar.getInstance()
            val currentTime = System.currentTimeMillis()

            calendar.set(Calendar.HOUR_OF_DAY, alarm.hour)
            calendar.set(Calendar.MINUTE, alarm.minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            // 如果有重复日期
            if (alarm.repeatDays.isNotEmpty()) {
                val repeatDays = alarm.repeatDays.split(",")
                    .filter { it.isNotEmpty() }
                    .map { it.toInt() }

                // Calendar numbers Sunday as 1, so this shifts the value to the stored scheme:
                // Monday (2) becomes 1 and Sunday becomes 7.
                val currentDay = calendar.get(Calendar.DAY_OF_WEEK).let {
                    if (it == Calendar.SUNDAY) 7 else it - 1
                }

                // 如果今天的闹钟时间还没过，并且今天在重复日期内
                if (calendar.timeInMillis > currentTime && repeatDays.contains(currentDay)) {
                    return calendar.timeInMillis
                }

                // 否则找下一个最近的重复日期
                var daysToAdd = 1
                var nextDay = currentDay

                // For example, today is Wednesday (3) and the days are "1,5": Thursday is skipped
                // and Friday matches with daysToAdd 2. If only today is listed and its time has
                // passed, the loop wraps round to 7, which is the same day next week.
                while (daysToAdd <= 7) {
                    nextDay = if (nextDay == 7) 1 else nextDay + 1
                    if (nextDay in repeatDays) {
                        break
                    }
                    daysToAdd++
                }

                calendar.add(Calendar.DAY_OF_YEAR, daysToAdd)
            } else {
                // 如果不重复，且今天的时间已过，设置为明天
                if (calendar.timeInMillis <= currentTime) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }
            }

            return calendar.timeInMillis
        }

        // Only the isEnabled column is written, keyed by id, so other in-memory changes to alarm
        // are not saved here.
        fun updateStatus(context: Context, alarm: AlarmClock) {
            val values = ContentValues().apply {
                put("isEnabled", alarm.isEnabled)
            }

            // 更新数据库
            LitePal.update(AlarmClock::class.java, values, alarm.id)

            AlarmScheduler.schedule(context, alarm)
        }
    }

    fun deleteWithAlarm(context: Context) {
        AlarmScheduler.cancel(context, this)
        this.delete()
    }
}
