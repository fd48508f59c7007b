package com.obnerex.community.security

import android.graphics.Typeface
import androidx.annotation.ColorInt

/**
 * The Security SDK's look: its fonts and the colours of its call-to-action button; null keeps the SDK's own.
 */
data class CommunitySSdkUiCustomization(
    val boldFont: Typeface?,
    val regularFont: Typeface?,
    @ColorInt val ctaButtonTextColor: Int?,
    @ColorInt val ctaButtonBackgroundColor: Int?
)
