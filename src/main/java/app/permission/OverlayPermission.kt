/*
 * Decides whether the app may draw overlay windows and opens a settings screen where the user can
 * grant that right, choosing the route by device manufacturer. hasOverlayPermission lowercases
 * Build.MANUFACTURER and hands off to a vendor-specific check. Those checks query vendor content
 * providers through the ContentResolver and fall back to Settings.canDrawOverlays when a query
 * gives no usable row or throws. requestOverlayPermission builds an explicit Intent for the same
 * manufacturer branches, and if starting it throws, it retries with the standard
 * overlay-permission screen. Nothing is stored between calls; all members sit in the companion
 * object.
 */
package app.permission

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import java.util.Locale

class OverlayPermission {
    /**
     * Holds every member, so callers use OverlayPermission.hasOverlayPermission(context) and
     * requestOverlayPermission(context) without creating an instance.
     */
    companion object {
        /**
         * Reads the first row matching this package and the "floating_window" type. An "allowed"
         * value of 1 means granted, and any other integer means denied. A null cursor, an empty
         * result, a missing column or a thrown exception all fall through to the standard
         * canDrawOverlays answer. Returning from inside use still closes the cursor.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        private fun hasMiuiOverlayPermission(context: Context): Boolean {
            try {
                val contentResolver = context.contentResolver
                val uri = Uri.parse("content://miui.security.provider/permission")
                contentResolver.query(
                    uri,
                    null,
                    "package_name=? AND type=?",
                    arrayOf(context.packageName, "floating_window"),
                    null
                ).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("allowed")
                        if (columnIndex != -1) {
                            return cursor.getInt(columnIndex) == 1
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return Settings.canDrawOverlays(context)
        }

        /**
         * Uses only the standard check, but a thrown exception yields false rather than a second
         * attempt.
         */
        private fun hasOppoOverlayPermission(context: Context): Boolean {
            // OPPO 使用标准权限检查
            return try {
                Settings.canDrawOverlays(context)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Works like the Xiaomi check, but filters on the package name alone and reads the
         * "is_allowed" column; 1 means granted.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        private fun hasVivoOverlayPermission(context: Context): Boolean {
            try {
                val contentResolver = context.contentResolver
                val uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/floating_window")
                contentResolver.query(
                    uri,
                    null,
                    "package_name=?",
                    arrayOf(context.packageName),
                    null
                ).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("is_allowed")
                        if (columnIndex != -1) {
                            return cursor.getInt(columnIndex) == 1
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return Settings.canDrawOverlays(context)
        }

        /**
         * The standard permission must be granted first. After that, each of the three providers
         * can only veto: a first row whose column exists and is not 1 returns false. A null
         * cursor, skipped by the safe call, or a missing row or column passes the decision on to
         * the next query. Example: standard granted, first provider granted=1, second has no row,
         * third is_allowed=0, so the result is false. If no provider denies, the result is true.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        private fun hasHuaweiOverlayPermission(context: Context): Boolean {
            try {
                // 首先检查标准权限
                if (!Settings.canDrawOverlays(context)) {
                    return false
                }

                // 尝试查询华为特定的权限数据库，任一查询明确拒绝即返回 false
                val contentResolver = context.contentResolver

                // 尝试第一个URI
                contentResolver.query(
                    Uri.parse("content://com.huawei.systemmanager.provider/permission"),
                    null,
                    "pkgname=? AND name=?",
                    arrayOf(context.packageName, "float_window"),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("granted")
                        // The -1 test keeps getInt from being called with a column this provider
                        // does not expose.
                        if (columnIndex != -1 && cursor.getInt(columnIndex) != 1) {
                            return false
                        }
                    }
                }

                // 尝试第二个URI
                contentResolver.query(
                    Uri.parse("content://com.huawei.gameassistant.provider/permission"),
                    null,
                    "package_name=? AND permission_name=?",
                    arrayOf(context.packageName, "floating_window"),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("is_allowed")
                        if (columnIndex != -1 && cursor.getInt(columnIndex) != 1) {
                            return false
                        }
                    }
                }

                // 尝试第三个URI
                contentResolver.query(
                    Uri.parse("content://com.huawei.permissionmanager.provider/float_window_permission"),
                    null,
                    "package_name=?",
                    arrayOf(context.packageName),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("is_allowed")
                        if (columnIndex != -1 && cursor.getInt(columnIndex) != 1) {
                            return false
                        }
                    }
                }

                // 没有查询明确拒绝，视为已授权
                return true
            } catch (e: Exception) {
                // Any exception from a provider drops all provider results and returns just the
                // standard answer.
                e.printStackTrace()
                return Settings.canDrawOverlays(context)
            }
        }

        /**
         * Unlike the Huawei check, this uses the first answer rather than vetoes. After the
         * standard check passes, the first helper that returns non-null decides, so a Honor
         * provider reporting 1 returns true without consulting any Huawei provider. The helpers
         * swallow their own exceptions and return null, so the outer catch only sees failures from
         * the standard check or the resolver lookup.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        private fun hasHonorOverlayPermission(context: Context): Boolean {
            try {
                // 首先检查标准权限
                if (!Settings.canDrawOverlays(context)) {
                    return false
                }

                // 依次查询荣耀和华为的权限数据库
                val contentResolver = context.contentResolver
                val packageName = context.packageName

                // return inside the inline let exits hasHonorOverlayPermission itself, so a
                // non-null result ends the method here.
                queryHonorPermission(contentResolver, packageName)?.let { return it }

                queryHuaweiPermission(contentResolver, packageName)?.let { return it }

                // 如果所有查询都无结果，返回标准权限状态
                return Settings.canDrawOverlays(context)
            } catch (e: Exception) {
                e.printStackTrace()
                return Settings.canDrawOverlays(context)
            }
        }

        // 辅助方法：查询华为权限
        private fun queryHuaweiPermission(contentResolver: ContentResolver, packageName: String): Boolean? {
            // Returns the value from the first provider that yields a row with the expected
            // column, or null when neither does. It consults only the first two of the three
            // Huawei providers that hasHuaweiOverlayPermission uses. A granted answer from the
            // first provider stops the search, with no later veto.
            try {
                // 尝试第一个URI
                contentResolver.query(
                    Uri.parse("content://com.huawei.systemmanager.provider/permission"),
                    null,
                    "pkgname=? AND name=?",
                    arrayOf(packageName, "float_window"),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("granted")
                        if (columnIndex != -1) {
                            return cursor.getInt(columnIndex) == 1
                        }
                    }
                }

                // 尝试第二个URI
                contentResolver.query(
                    Uri.parse("content://com.huawei.gameassistant.provider/permission"),
                    null,
                    "package_name=? AND permission_name=?",
                    arrayOf(packageName, "floating_window"),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("is_allowed")
                        if (columnIndex != -1) {
                            return cursor.getInt(columnIndex) == 1
                        }
                    }
                }

                return null
            } catch (e: Exception) {
                // null on failure tells the caller to try the next source instead of treating the
                // error as a denial.
                e.printStackTrace()
                return null
            }
        }

        // 辅助方法：查询荣耀权限
        private fun queryHonorPermission(contentResolver: ContentResolver, packageName: String): Boolean? {
            // Same first-answer rule over the two hihonor providers, both reading "is_allowed";
            // null means neither gave a usable row or a query threw.
            try {
                // 尝试第一个URI
                contentResolver.query(
                    Uri.parse("content://com.hihonor.systemmanager.provider/permission"),
                    null,
                    "package_name=? AND permission_name=?",
                    arrayOf(packageName, "float_window"),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("is_allowed")
                        if (columnIndex != -1) {
                            return cursor.getInt(columnIndex) == 1
                        }
                    }
                }

                // 尝试第二个URI
                contentResolver.query(
                    Uri.parse("content://com.hihonor.permissionmanager.provider/float_window_permission"),
                    null,
                    "package_name=?",
                    arrayOf(packageName),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("is_allowed")
                        if (columnIndex != -1) {
                            return cursor.getInt(columnIndex) == 1
                        }
                    }
                }

                return null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Entry point for the permission check. For brands without a branch below, the result is
         * exactly Settings.canDrawOverlays.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun hasOverlayPermission(context: Context): Boolean {
            // Matching is by substring in the order written, and the first match wins. A
            // manufacturer string containing both "huawei" and "honor" therefore takes the Huawei
            // branch.
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
            return when {
                manufacturer.contains("xiaomi") -> hasMiuiOverlayPermission(context)
                manufacturer.contains("oppo") -> hasOppoOverlayPermission(context)
                manufacturer.contains("vivo") -> hasVivoOverlayPermission(context)
                manufacturer.contains("huawei") -> hasHuaweiOverlayPermission(context)
                manufacturer.contains("honor") -> hasHonorOverlayPermission(context)
                // 如果是其他品牌，使用标准权限检查
                else -> Settings.canDrawOverlays(context)
            }
        }

        /**
         * Opens a screen where the user can grant overlay drawing; it does not wait for or report
         * the user's choice. To learn the result, call hasOverlayPermission afterward.
         */
        fun requestOverlayPermission(context: Context) {
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())

            try {
                // Each vendor branch names an explicit component. Only the Xiaomi and vivo intents
                // carry this package's name as an extra; the OPPO, Huawei and Honor screens open
                // without naming the app.
                val intent = when {
                    manufacturer.contains("xiaomi") -> {
                        Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                            putExtra("extra_pkgname", context.packageName)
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
                                "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity"
                            )
                        }
                    }
                    manufacturer.contains("vivo") -> {
                        Intent().apply {
                            component = ComponentName(
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.PurviewTabActivity"
                            )
                            putExtra("packagename", context.packageName)
                            putExtra("tabId", "1")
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
                                "com.hihonor.systemmanager.permission.ui.MainActivity"
                            )
                        }
                    }
                    // 如果是其他品牌，使用标准权限请求
                    else -> {
                        // The "package:" URI points the standard screen at this app's own entry.
                        Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${context.packageName}")
                        )
                    }
                }

                intent.apply {
                    // This assignment replaces all flags rather than adding one. NEW_TASK is
                    // required because context may not be an Activity, and starting an activity
                    // from a non-Activity context without it throws.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // If the named component is absent or not exported on this device, startActivity
                // throws, and control moves to the fallback below.
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // 如果启动特定品牌的页面失败，回退到标准权限设置页面
                try {
                    // Fallback to the standard screen. For brands in the else branch this retries
                    // the same intent that just failed.
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${context.packageName}")
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }.also { context.startActivity(it) }
                } catch (e: Exception) {
                    // This catch is the last one, so a failure to start any screen is only printed
                    // and never propagates to the caller.
                    e.printStackTrace()
                }
            }
        }
    }
}
