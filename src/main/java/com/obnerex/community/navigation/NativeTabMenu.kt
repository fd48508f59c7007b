package com.obnerex.community.navigation

import kotlinx.serialization.Serializable

/**
 * Serializable model for the native tab menu.
 */
@Serializable
data class NativeTabMenu(
    val branding: Branding? = null,
    val menuItems: List<MenuItem> = emptyList(),
)
