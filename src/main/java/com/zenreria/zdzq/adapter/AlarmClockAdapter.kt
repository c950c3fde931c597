/*
 * Binds AlarmClock rows into the item_alarm_clock layout through BaseQuickAdapter, which calls
 * convert for each visible item. convert fills in the time, label and enabled icon, and turns the
 * stored comma-separated day numbers into a readable repeat summary.
 */
package com.zenreria.zdzq.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pmvyvs.jupelwleur.qmyjrpn.R
import com.zenreria.zdzq.entity.AlarmClock

class AlarmClockAdapter : BaseQuickAdapter<AlarmClock, BaseViewHolder>(R.layout.item_alarm_clock) {

  
  override fun convert(holder: BaseViewHolder, item: AlarmClock) {
    // 设置重复日期
    holder.setText(R.id.tv_date, formatRepeatDays(item.repeatDays))

    // 设置时间
    val time = if (item.minute < 10) "${item.hour}:0${item.minute}" else "${item.hour}:${item.minute}"
    holder.setText(R.id.tv_time, time)

    // 设置备注
    holder.setText(R.id.tv_remark, item.label)

    // 设置闹钟状态
    holder.setImageResource(
      R.id.iv_active,
      if (item.isEnabled) R.mipmap.ic_alarm_clock_open else R.mipmap.ic_alarm_clock_close
    )
  }

  /**
   * Day numbers run from 1 to 7. For example, "1,2,3,4,5" gives 工作日, while "1,3" gives the names
   * at array indices 0 and 2 joined by 、. A non-numeric entry makes toInt throw.
   */
  private fun formatRepeatDays(daysString: String): String {
    val days = daysString.split(",")
      .filter { it.isNotEmpty() }
      .map { it.toInt() }
      .sorted()

    return when {
      days.isEmpty() -> "仅一次"
      days.size == 7 -> "每天"
      days.size == 5 && days.containsAll(listOf(1, 2, 3, 4, 5)) -> "工作日"
      days.size == 2 && days.containsAll(listOf(6, 7)) -> "周末"
      else -> {
        val weekDayNames = context.resources.getStringArray(R.array.week_days_short)
        days.joinToString("、") { weekDayNames[it-1] }
      }
    }
  }
}
