/*
 * Reads the privacy hint string from resources through the application instance that
 * App.getContext returns.
 */
package app.permission

import com.pmvyvs.jupelwleur.qmyjrpn.R
import com.zenreria.zdzq.App

object PermissionHelper {
    // 隐私弹窗中说明权限用途的提示
    @JvmStatic
    fun getHintText(): String = App.getContext().getString(R.string.privacy_hint)
}
