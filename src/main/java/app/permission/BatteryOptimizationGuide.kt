/*
 * Checks through PowerManager whether the system exempts this app from battery optimization, and
 * opens the system request page for this package so the user can grant that exemption.
 */
package app.permission

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

class BatteryOptimizationGuide {
    companion object {
        val helper = BatteryOptimizationGuide()
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    // 打开系统的“忽略电池优化”请求页
    @SuppressLint("BatteryLife")
    fun openSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets the page be started from any Context, not only from an
        // Activity.
        context.startActivity(
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
