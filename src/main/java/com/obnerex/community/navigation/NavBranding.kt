package com.obnerex.community.navigation

import kotlinx.serialization.Serializable

/**
 * The native tab bar's colors (ARGB ints); a missing color keeps the app's default.
 */
@Serializable
data class NavBranding(
    @Serializable(with = ColorSerializer::class)
    val iconTintColor: Int? = null,
    @Serializable(with = ColorSerializer::class)
    val iconTintColorUnselected: Int? = null,
    @Serializable(with = ColorSerializer::class)
    val barTintColor: Int? = null,
    @Serializable(with = ColorSerializer::class)
    val textColor: Int? = null
)
