package com.obnerex.community.navigation

import kotlinx.serialization.Serializable

/**
 * Colours of the native tab bar, as ARGB ints; a null colour keeps the theme's own.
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
    val textColor: Int? = null,
    @Serializable(with = ColorSerializer::class)
    val textColorUnselected: Int? = null,
)
