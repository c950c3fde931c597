/*
 * Records and opens the app's auto-start setting: isAutoStartGranted reads the auto_start_opened
 * flag from the private app_settings preferences, and openSettings writes that flag before sending
 * the user to this app's system details page.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 自启动引导。系统没有查询自启动状态的接口，打开过设置页即视为已处理。
 */
class AutoStartGuide {
    companion object {
        /**
         * One shared instance; the class holds no state of its own, so every call goes through the
         * preferences.
         */
        val helper = AutoStartGuide()
    }

    fun isAutoStartGranted(context: Context): Boolean {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getBoolean("auto_start_opened", false)
    }

    fun openSettings(context: Context) {
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putBoolean("auto_start_opened", true)
            .apply()
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
