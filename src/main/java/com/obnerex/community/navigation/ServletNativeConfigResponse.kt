/*
 * Holds a SERVLET-tagged serializable native config and exposes its optional tab menu and update
 * settings through NativeConfig, returning empty or null when a part is absent.
 */
package com.obnerex.community.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SERVLET")
data class ServletNativeConfigResponse(
    val appUpdateConfig: AppUpdateConfig? = null,
    val nativeTabMenu: NativeTabMenu? = null,
) : NativeConfig() {
    override fun nativeMenuItems(): List<MenuItem> {
        return nativeTabMenu?.menuItems ?: emptyList()
    }

    override fun nativeAppUpdateConfig(): AppUpdateConfig? {
        return appUpdateConfig
    }

    override fun nativeBranding(): NavBranding? {
        // Any null in the menu, branding or values chain gives null branding instead of a default.
        return nativeTabMenu?.branding?.values?.toNavBranding()
    }
}
