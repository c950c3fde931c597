/*
 * Shows a guide screen listing four permission entries and lets the user leave it whether or not
 * they are all granted. Each PermissionItem carries a check lambda and a lambda that opens the
 * matching settings screen. onCreate sets up the views, builds the items, binds the adapter and
 * refreshes their state. onResume re-runs every check, restyles the button and starts
 * AlarmService, so changes made in system settings show up when the user comes back. If all items
 * are granted, the button goes straight to AlarmClockEditActivity; otherwise a dialog lists the
 * missing ones and, if the user continues, records a flag and a timestamp in SharedPreferences.
 */
package com.zenreria.zdzq.activty

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.AutoStartGuide
import app.permission.BatteryOptimizationGuide
import app.permission.OverlayPermission
import app.permission.OverlayPermissions
import com.alarm.clock.reminder.R
import com.zenreria.zdzq.adapter.PermissionAdapter
import com.zenreria.zdzq.entity.PermissionItem
import com.zenreria.zdzq.recriver.AlarmService

class PermissionGuideActivity : AppCompatActivity() {

    /**
     * Filled once by buildPermissionItems; the adapter uses this same list and order, so an
     * adapter position indexes straight into it.
     */
    private val permissionItems = mutableListOf<PermissionItem>()
    private lateinit var permissionsRecycler: RecyclerView
    private lateinit var nextButton: Button
    private lateinit var toolbar: Toolbar

    /**
     * Reads the isGranted values cached by refreshPermissions, not live checks; an empty list
     * would count as all granted.
     */
    private fun isAllGranted(): Boolean {
        return permissionItems.all { it.isGranted }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshPermissions() {
        // Re-runs each item's check lambda and stores the result on the item, which the adapter
        // and button styling then read.
        permissionItems.forEach { item ->
            item.isGranted = item.checkPermission()
        }
        permissionsRecycler.adapter?.notifyDataSetChanged()
        updateNextButton()
    }

    /**
     * Each entry gets a title, a description, an icon, a check lambda and a request lambda; both
     * lambdas capture this activity.
     */
    private fun buildPermissionItems() {
        // 1. 自启动权限
        permissionItems.add(
            PermissionItem(
                "自启动权限",
                "允许应用在开机后自动启动，确保闹钟提醒不会丢失",
                R.drawable.ic_autostart,
                { AutoStartGuide.helper.isAutoStartGranted(this) },
                { AutoStartGuide.helper.openSettings(this) }
            )
        )

        // 2. 后台运行权限
        permissionItems.add(
            PermissionItem(
                "后台运行权限",
                "允许应用在后台持续运行，保证闹钟准时提醒",
                R.drawable.ic_background,
                { OverlayPermissions.isOverlayAllowed(this) },
                { OverlayPermissions.requestOverlayPermission(this) }
            )
        )

        // 3. 关闭电池优化
        permissionItems.add(
            PermissionItem(
                "关闭电池优化",
                "防止系统自动清理应用，影响闹钟提醒",
                R.drawable.ic_battery,
                { BatteryOptimizationGuide.helper.isIgnoringBatteryOptimizations(this) },
                { BatteryOptimizationGuide.helper.openSettings(this) }
            )
        )

        // 4. 悬浮窗权限
        permissionItems.add(
            PermissionItem(
                "悬浮窗权限",
                "允许闹钟在锁屏状态下显示提醒",
                R.drawable.ic_overlay,
                { OverlayPermission.hasOverlayPermission(this) },
                { OverlayPermission.requestOverlayPermission(this) }
            )
        )
    }

    /**
     * Must run before setupPermissionList and refreshPermissions, which use these lateinit views.
     */
    private fun initViews() {
        permissionsRecycler = findViewById(R.id.rv_permissions)
        nextButton = findViewById(R.id.btn_next)
        toolbar = findViewById(R.id.toolbar)

        // 设置工具栏
        setSupportActionBar(toolbar)
        // Shows the toolbar's navigation icon, and the listener below sends taps on it to back
        // handling.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            // 返回键处理
            onBackPressed()
        }
    }

    /**
     * Stores the flag and the current time in millis in "app_settings"; apply() writes in the
     * background, and nothing in this class reads them back.
     */
    private fun markPermissionWarningShown() {
        val prefs = getSharedPreferences("app_settings", MODE_PRIVATE)
        prefs.edit()
            .putBoolean("has_shown_permission_warning", true)
            .putLong("permission_warning_time", System.currentTimeMillis())
            .apply()
    }

    private fun setupPermissionList() {
        // A tapped row reports its position, and that item's request lambda opens settings; the
        // row's state is only refreshed in onResume.
        val adapter = PermissionAdapter(permissionItems) { position ->
            permissionItems[position].requestPermission()
        }

        permissionsRecycler.layoutManager = LinearLayoutManager(this)
        permissionsRecycler.adapter = adapter

        // 设置初始按钮文字
        nextButton.text = "继续使用"

        // 设置按钮点击事件
        nextButton.setOnClickListener {
            // Uses the cached grant states from the last refresh.
            if (isAllGranted()) {
                // 所有权限已授予，直接跳转
                openAlarmClockEdit()
            } else {
                // 有未授予权限，显示警告
                showPermissionWarningDialog()
            }
        }
    }

    private fun showPermissionWarningDialog() {
        val missingPermissions = permissionItems.filter { !it.isGranted }
        // The names are joined after trimIndent has run, so the inserted lines keep no
        // indentation; two missing items become two "· title" lines in place of %s.
        val missingNames = missingPermissions.joinToString("\n") { "· ${it.title}" }

        // The negative button has no listener, so it only closes the dialog and the user stays on
        // this screen.
        AlertDialog.Builder(this)
            .setTitle("权限未完全授予")
            .setMessage("""
                以下权限未开启：
                %s
                
                这可能会导致：
                1. 闹钟提醒不准时或无法提醒
                2. 应用可能被系统清理
                3. 重要消息可能收不到
                
                建议：立即设置这些权限
                
                是否仍要继续使用？
            """.trimIndent().format(missingNames))
            .setPositiveButton("继续使用") { _, _ ->
                // 标记已显示过警告
                markPermissionWarningShown()
                openAlarmClockEdit()
            }
            .setNegativeButton("去设置", null)
            .show()
    }

    private fun startAlarmService() {
        // From API 26, a service started this way must call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(Intent(this, AlarmService::class.java))
        } else {
            startService(Intent(this, AlarmService::class.java))
        }
    }

    private fun openAlarmClockEdit() {
        val intent = Intent(this, AlarmClockEditActivity::class.java)
        startActivity(intent)
        // Finishing removes the guide from the back stack, so Back from the edit screen does not
        // return here.
        finish()
    }

    private fun updateNextButton() {
        // The button stays usable in both cases; only its text and background show whether items
        // are missing.
        nextButton.isEnabled = true // 始终可用
        if (isAllGranted()) {
            nextButton.text = "继续使用"
            // 设置为主要按钮样式
            nextButton.setBackgroundResource(R.drawable.btn_primary_bg)
        } else {
            nextButton.text = "继续使用(部分功能可能受限)"
            // 设置为警告按钮样式
            nextButton.setBackgroundResource(R.drawable.btn_warning_bg)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_guide)
        initViews()
        buildPermissionItems()
        setupPermissionList()
        refreshPermissions()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so on first start the checks run twice;
        // AlarmService is started on every resume.
        refreshPermissions()
        updateNextButton() // 更新按钮状态
        startAlarmService()
    }

}
