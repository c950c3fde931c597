/*
 * Checks and requests the permission to draw over other apps, with extra paths for some device
 * manufacturers. isOverlayAllowed trusts the standard Settings.canDrawOverlays check first. Only
 * if that check fails does it choose a helper by substring of the lowercased Build.MANUFACTURER.
 * Some helpers query a vendor content provider for this package's row; others repeat the standard
 * check. requestOverlayPermission uses the same substring matching to open a vendor settings
 * screen, with the standard system screen as fallback; the class holds no state.
 */
package app.permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi

class OverlayPermissions {
    companion object OverlayHelper{
        fun isOverlayAllowed(context: Context): Boolean {
            // The branches below are tried in order, so a manufacturer string that contains
            // several of the substrings takes the first match.
            val manufacturer = Build.MANUFACTURER.toLowerCase()
            // 1. 通用判断
            val isBasicAllowed = Settings.canDrawOverlays(context)
            if (isBasicAllowed) return true
            // 2. 品牌定制判断
            return when {
                // 小米 (MIUI / HyperOS)
                manufacturer.contains("xiaomi") -> {
                    checkXiaomiOverlay(context)
                }

                // OPPO (ColorOS)
                manufacturer.contains("oppo") -> {
                    checkOppoOverlay(context)
                }

                // VIVO (Funtouch / OriginOS)
                manufacturer.contains("vivo") -> {
                    checkVivoOverlay(context)
                }

                // 华为 (EMUI / HarmonyOS)
                manufacturer.contains("huawei") -> {
                    // 华为通过 canDrawOverlays 判断
                    checkHuaweiOverlay(context)
                }

                // 荣耀 (Magic UI)
                manufacturer.contains("honor") -> {
                    checkHonorOverlay(context)
                }

                // 其他品牌默认走标准系统判断
                else -> Settings.canDrawOverlays(context)
            }
        }

        /**
         * Returns true only when the first row for this package has an allowed column equal to 1.
         * A null cursor, no row, a missing column or any exception gives false.
         */
        private fun checkXiaomiOverlay(context: Context): Boolean {
            return try {
                val uri = Uri.parse("content://com.miui.securitycenter.permission/floating_window")
                val cursor = context.contentResolver.query(
                    uri,
                    null,
                    "pkgname=?",
                    arrayOf(context.packageName),
                    null
                )
                // use closes the cursor even when the return inside the lambda leaves the whole
                // method, which it can because use is inline.
                cursor?.use {
                    if (it.moveToFirst()) {
                        val allowedIndex = it.getColumnIndex("allowed")
                        if (allowedIndex != -1) {
                            return it.getInt(allowedIndex) == 1
                        }
                    }
                }
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Requires the standard permission first. After that, a popup row whose allowed value is
         * not 1 denies, and a floatwindow row with an allowed column decides. If neither table
         * answers, or on any exception, the result falls back to the standard check.
         */
        private fun checkOppoOverlay(context: Context): Boolean {
            return try {
                // 先检查标准系统 API
                if (!Settings.canDrawOverlays(context)) return false

                val resolver = context.contentResolver
                // 1. 检查 ColorOS 常用的 Popup 权限表
                val popupUri = Uri.parse("content://com.coloros.safecenter.permission.popup")
                val popupCursor = resolver.query(popupUri, null, "pkgname=?", arrayOf(context.packageName), null)
                popupCursor?.use {
                    if (it.moveToFirst()) {
                        val allowedIndex = it.getColumnIndex("allowed")
                        // A missing popup row or column is not a denial; only an explicit value
                        // other than 1 stops here.
                        if (allowedIndex != -1 && it.getInt(allowedIndex) != 1) return false
                    }
                }

                // 2. 检查 ColorOS 常用的 FloatWindow 权限表
                val floatUri = Uri.parse("content://com.coloros.safecenter.permission.floatwindow")
                val floatCursor = resolver.query(floatUri, null, "pkgname=?", arrayOf(context.packageName), null)
                floatCursor?.use {
                    if (it.moveToFirst()) {
                        val allowedIndex = it.getColumnIndex("allowed")
                        if (allowedIndex != -1) {
                            return it.getInt(allowedIndex) == 1
                        }
                    }
                }

                // 如果查询不到表，退回标准系统判断
                Settings.canDrawOverlays(context)
            } catch (e: Exception) {
                e.printStackTrace()
                Settings.canDrawOverlays(context)
            }
        }

        /**
         * Same rule as the first vendor helper, against another provider: allowed equal to 1
         * grants, and anything else or an exception denies.
         */
        private fun checkVivoOverlay(context: Context): Boolean {
            return try {
                val uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/floating_window")
                val cursor = context.contentResolver.query(
                    uri,
                    null,
                    "pkgname=?",
                    arrayOf(context.packageName),
                    null
                )
                cursor?.use {
                    if (it.moveToFirst()) {
                        val allowedIndex = it.getColumnIndex("allowed")
                        if (allowedIndex != -1) {
                            return it.getInt(allowedIndex) == 1
                        }
                    }
                }
                false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * RequiresApi only tells lint that callers need API 23; the body is just the standard
         * check.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        private fun checkHonorOverlay(context: Context): Boolean {
            // 荣耀走标准 API 判断
            return Settings.canDrawOverlays(context)
        }

        private fun checkHuaweiOverlay(context: Context): Boolean {
            // 华为也走标准 API 即可
            return Settings.canDrawOverlays(context)
        }

        /**
         * Opens a screen where the user can grant the permission and returns nothing, so whether
         * it was granted has to be read afterwards with isOverlayAllowed.
         */
        fun requestOverlayPermission(context: Context) {
            val manufacturer = Build.MANUFACTURER.toLowerCase()
            try {
                // Each vendor branch names an explicit component; if that activity is absent or
                // not exported, startActivity throws and the catch opens the standard screen.
                val intent = when{
                    manufacturer.contains("xiaomi") -> {
                        Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                            putExtra("extra_pkgname",context.packageName)
                            component = ComponentName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.permissions.PermissionsEditorActivity"
                            )
                        }
                    }
                    manufacturer.contains("oppo") -> {
                        Intent().apply {
                            component = ComponentName(
                                "com.coloros.safecenter",
                                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"
                            )
                        }
                    }
                    manufacturer.contains("vivo") -> {
                        Intent().apply {
                            component = ComponentName(
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.FloatWindowManagerActivity"
                            )
                        }
                    }
                    manufacturer.contains("huawei") -> {
                        Intent().apply {
                            component = ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.permissionmanager.ui.MainActivity"
                            )
                        }
                    }
                    manufacturer.contains("honor") -> {
                        Intent().apply {
                            component = ComponentName(
                                "com.hihonor.systemmanager",
                                "com.hihonor.systemmanager.floating.FloatWindowActivity"
                            )
                        }
                    }
                    else -> {
                        // The package: URI opens the standard screen on this app's own entry.
                        Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${context.packageName}")
                        )
                    }
                }
                // This assignment replaces any existing flags; NEW_TASK lets a non-Activity
                // context, such as an Application, start the activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }catch (e:Exception){
                // This is the second attempt; if it throws too, the error is only printed and no
                // screen opens.
                try {
                    val fallbackIntent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${context.packageName}")
                    ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                    context.startActivity(fallbackIntent)
                }catch(e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }
}
