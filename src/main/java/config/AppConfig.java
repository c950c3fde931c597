/*
 * One static check on PermissionHelper's hint text, where null and empty both count as empty.
 */
package config;

import android.text.TextUtils;

import app.permission.PermissionHelper;

public class AppConfig {
    /** 权限提示为空时隐藏隐私弹窗里的提示行 */
    public static boolean isHintHidden() {
        return TextUtils.isEmpty(PermissionHelper.getHintText());
    }
}
