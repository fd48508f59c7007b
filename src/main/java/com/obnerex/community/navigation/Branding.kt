/*
 * Decodes a navigation branding payload whose colors arrive as strings under upper-case keys.
 * ColorSerializer turns each string into an Int, and the decoded values are then copied into a
 * NavBranding.
 */
package com.obnerex.community.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The values block is optional. When it is absent it stays null, and there is then nothing to
 * convert into a NavBranding.
 */
@Serializable
data class Branding(
    val values: Values? = null
) {
    @Serializable
    data class Values(
        @SerialName("ICON_TINT_COLOR")
        @Serializable(with = ColorSerializer::class)
        val iconTintColor: Int?,
        @SerialName("ICON_TINT_COLOR_UNSELECTED")
        @Serializable(with = ColorSerializer::class)
        val iconTintColorUnselected: Int?,
        @SerialName("BAR_TINT_COLOR")
        @Serializable(with = ColorSerializer::class)
        val barTintColor: Int?,
        @SerialName("TEXT_COLOR")
        @Serializable(with = ColorSerializer::class)
        val textColor: Int?,
        @SerialName("TEXT_COLOR_UNSELECTED")
        @Serializable(with = ColorSerializer::class)
        val textColorUnselected: Int?
    ) {
        /**
         * Copies all five colors into NavBranding field by field, so a color that decoded as null
         * stays null.
         */
        fun toNavBranding() : NavBranding {
            return NavBranding(
                iconTintColor = iconTintColor,
                iconTintColorUnselected = iconTintColorUnselected,
                barTintColor = barTintColor,
                textColor = textColor,
                textColorUnselected = textColorUnselected,
            )
        }
    }
}
