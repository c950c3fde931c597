/*
 * Shows the stored alarms in a searchable list read from LitePal, and lets the user open, toggle,
 * delete or add them. initViews sets up the adapter, the click handlers and the search box once.
 * onResume then refills the adapter using whatever text is in the search box, so coming back from
 * the edit screen shows fresh rows. Tapping a row opens AlarmClockEditActivity with that alarm's
 * id. The add button opens it without an id, but only after checkPermissions passes; otherwise it
 * opens PermissionGuideActivity.
 */
package com.zenreria.zdzq.activty

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.pmvyvs.jupelwleur.qmyjrpn.R
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.adapter.AlarmClockAdapter
import com.zenreria.zdzq.databinding.ActivityAlarmsListBinding
import com.zenreria.zdzq.entity.AlarmClock

import org.jetbrains.anko.startActivity
import org.litepal.LitePal

import app.permission.AutoStartGuide
import app.permission.BatteryOptimizationGuide
import app.permission.OverlayPermission
import app.permission.OverlayPermissions

class AlarmClockListActivity : AdActivity<ActivityAlarmsListBinding>() {
    /**
     * Assigned in initViews and read in onResume; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: AlarmClockAdapter

    // All four checks must pass before a new alarm can be created
    private fun checkPermissions(): Boolean {
        // The checks run in order and stop at the first one that fails, so the later helpers are
        // not queried once an earlier check returns false.
        return if (!AutoStartGuide.helper.isAutoStartGranted(mContext)) {
            false
        } else if (!OverlayPermissions.isOverlayAllowed(mContext)) {
            false
        } else if (!BatteryOptimizationGuide.helper.isIgnoringBatteryOptimizations(mContext)) {
            false
        } else {
            // The takeIf/run chain yields true exactly when hasOverlayPermission returns true, and
            // false otherwise.
            mContext.takeIf {
                OverlayPermission.hasOverlayPermission(it)
            }?.run { true } ?: false
        }
    }

    override fun initViews() {
        binding.run {
            back.setOnClickListener {
                finish()
            }

            mAdapter = AlarmClockAdapter().apply {
                this@AlarmClockListActivity.binding.recyclerView.adapter = this
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
            // The id comes from the adapter's current data, so while a search is active the
            // position refers to the filtered list, not the whole table.
            mAdapter.setOnItemClickListener { _, _, position ->
                startActivity<AlarmClockEditActivity>("alarm_id" to mAdapter.data[position].id)
            }
            // Registering iv_active is required; without it the child click listener below never
            // fires for that view.
            mAdapter.addChildClickViewIds(R.id.iv_active)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.iv_active) {
                    val clock = mAdapter.getItem(position)
                    // The flag is flipped on the in-memory item before AlarmClock.updateStatus is
                    // called, so updateStatus receives the new state and the toast wording follows
                    // the new value.
                    clock.isEnabled = !clock.isEnabled
                    AlarmClock.updateStatus(mContext, clock)
                    Toast.makeText(this@AlarmClockListActivity, if (clock.isEnabled) "闹钟已开启" else "闹钟已关闭", Toast.LENGTH_SHORT).show()
                    // Only the toggled row is redrawn, so a search in the box still applies.
                    mAdapter.notifyItemChanged(position)
                }
            }
            mAdapter.setEmptyView(R.layout.empty_ui)
            mAdapter.setOnItemLongClickListener { _, _, position ->
                val clock = mAdapter.data[position]
                // deleteWithAlarm gets the context along with the row. Afterwards the adapter is
                // refilled with every stored alarm from LitePal, not the search-filtered set.
                clock.deleteWithAlarm(mContext)
                Toast.makeText(this@AlarmClockListActivity, "闹钟已删除", Toast.LENGTH_SHORT).show()
                mAdapter.setNewInstance(LitePal.findAll(AlarmClock::class.java))
                // Returning true marks the long press as consumed.
                true
            }
            addClock.setOnClickListener {
                if (!checkPermissions()) {
                    startActivity(Intent(context, PermissionGuideActivity::class.java))
                    return@setOnClickListener
                }
                startActivity<AlarmClockEditActivity>()
            }

            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke queries the database again. For example, typing " 7 " trims
                    // to "7" and matches rows whose label, hour or minute contains 7, such as hour
                    // 7 or 17. Blank text loads all alarms. The search text is passed as bound
                    // arguments rather than built into the SQL string.
                    mAdapter.setNewInstance(
                        if (s.toString().trim().isNotEmpty())
                            LitePal.where(
                                "label like ? or hour like ? or minute like ?",
                                "%${s.toString().trim()}%",
                                "%${s.toString().trim()}%",
                                "%${s.toString().trim()}%"
                            )
                                .find(AlarmClock::class.java)
                        else LitePal.findAll(AlarmClock::class.java)
                    )
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })


        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the same query as the search watcher, so the list shown after returning matches the
        // current search text.
        mAdapter.setNewInstance(
            with(binding.etSearch.text.toString().trim()) {
                if (this.isNotEmpty())
                    LitePal.where(
                        "label like ? or hour like ? or minute like ?",
                        "%${this}%",
                        "%${this}%",
                        "%${this}%"
                    )
                        .find(AlarmClock::class.java)
                else LitePal.findAll(AlarmClock::class.java)
            }
        )
    }
}
