/*
 * Holds a decoded native configuration and returns its fields unchanged through the three
 * NativeConfig accessors.
 */
package com.obnerex.community.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields absent from the input decode to their defaults: null, or an empty menu list.
 */
@Serializable
@SerialName("HAM")
data class HamNativeConfigResponse(
    val branding: NavBranding? = null,
    val menuItems: List<MenuItem> = emptyList(),
    val appUpdateConfig: AppUpdateConfig? = null
) : NativeConfig() {
    override fun nativeMenuItems(): List<MenuItem> = menuItems

    override fun nativeAppUpdateConfig(): AppUpdateConfig? = appUpdateConfig

    override fun nativeBranding(): NavBranding? = branding
}
