/*
 * Schedules and cancels one exact wake-up alarm per AlarmClock through AlarmManager, using a
 * broadcast to AlarmReceiver keyed by the alarm id. schedule computes the next occurrence, sets
 * it, then records that time in the alarm_states preferences. cancel rebuilds the same
 * PendingIntent to remove the alarm, then deletes the record. Both paths use buildIntent, so the
 * intents they build match.
 */
package app.permission

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zenreria.zdzq.entity.AlarmClock
import com.zenreria.zdzq.recriver.AlarmReceiver
import java.util.Calendar

class AlarmScheduler {
    companion object{
        /**
         * Action and component make the intent match between schedule and cancel; PendingIntent
         * matching ignores extras, so alarm_id only carries data to the receiver.
         */
        private fun buildIntent(context: Context, alarm: AlarmClock): Intent {
            return Intent(context, AlarmReceiver::class.java).apply {
                action = "com.zenreria.zdzq.ALARM_TRIGGER"
                putExtra("alarm_id", alarm.id)
            }
        }

        // 取消已激活闹钟
        fun cancel(context: Context, alarm: AlarmClock) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = buildIntent(context, alarm)

            // PendingIntent 必须和设置时完全一致才能取消
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                alarm.id.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            alarmManager.cancel(pendingIntent)
            removeAlarmState(context, alarm.id)
        }

        private fun removeAlarmState(context: Context, alarmId: Long) {
            val prefs = context.getSharedPreferences("alarm_states", Context.MODE_PRIVATE)
            prefs.edit().remove("alarm_$alarmId").apply()
        }

        // 设置将激活的闹钟
        fun schedule(context: Context, alarm: AlarmClock) {

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val intent = buildIntent(context,alarm)

            // The request code is alarm.id as an Int. Scheduling the same id again reuses this
            // PendingIntent, and AlarmManager replaces the earlier alarm set with it.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                alarm.id.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // 计算下次触发时间
            val nextTriggerTime = computeNextTrigger(alarm)

            // 設置鬧鐘
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                nextTriggerTime,
                pendingIntent
            )

            // The stored value is the epoch millis of this single occurrence;
            // setExactAndAllowWhileIdle fires once.
            saveAlarmState(context, alarm.id, nextTriggerTime)
        }

        private fun saveAlarmState(context: Context, alarmId: Long, nextTriggerTime: Long) {
            val prefs = context.getSharedPreferences("alarm_states", Context.MODE_PRIVATE)
            prefs.edit().putLong("alarm_$alarmId", nextTriggerTime).apply()
        }

        /**
         * Starts from today at hour:minute:00.000 local time. With repeatDays (comma-separated
         * integers, Monday=1 to Sunday=7), it keeps today only if that time is still ahead and
         * today is listed; otherwise it steps forward to the next listed day. Example: on
         * Wednesday at 10:00, an 08:00 alarm with "1,5" has already passed, so currentDay=3;
         * offset 1 gives day 4, which is not listed, and offset 2 gives day 5, so the alarm fires
         * on Friday at 08:00.
         */
        private fun computeNextTrigger(alarm: AlarmClock): Long {
            val calendar = Calendar.getInstance()
            val now = System.currentTimeMillis()
            calendar.set(Calendar.HOUR_OF_DAY, alarm.hour)
            calendar.set(Calendar.MINUTE, alarm.minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            if (alarm.repeatDays.isNotEmpty()) {
                val dayList = alarm.repeatDays.split(",").filter { it.isNotEmpty() }.map { it.toInt() }
                var currentDay = calendar.get(Calendar.DAY_OF_WEEK)
                // Calendar counts Sunday=1 to Saturday=7; this remaps to Monday=1 to Sunday=7.
                currentDay = if (currentDay == Calendar.SUNDAY) 7 else currentDay - 1

                if (calendar.timeInMillis > now) {
                    if (!dayList.contains(currentDay)) {
                        var offset = 1
                        while (offset <= 7) {
                            val day = if (currentDay == 7) 1 else currentDay + 1
                            currentDay = day
                            if (dayList.contains(currentDay)) break
                            offset++
                        }
                        calendar.add(Calendar.DAY_OF_YEAR, offset)
                    }
                } else {
                    // The time has passed, so today is skipped even if listed; offset 7 lands on
                    // the same weekday next week.
                    var offset = 1
                    while (offset <= 7) {
                        val day = if (currentDay == 7) 1 else currentDay + 1
                        currentDay = day
                        if (dayList.contains(currentDay)) break
                        offset++
                    }
                    calendar.add(Calendar.DAY_OF_YEAR, offset)
                }
            } else {
                // 不重复且今天的时间已过，设置为明天
                if (calendar.timeInMillis <= now) {
                    // For example, an 08:00 alarm checked at 09:00 moves to tomorrow at 08:00; add
                    // rolls the month and year over.
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }
            }
            return calendar.timeInMillis
        }
    }
}
