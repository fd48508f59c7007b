/*
 * Builds a CommunitySSdkUiCustomization for the security SDK from its fonts and CTA button colors,
 * or returns null when the SDK is disabled, has no customization, or the customization flag is
 * off. Each font or color string is converted only when it is present and non-empty. Fonts load
 * from app assets, and a load failure is recorded as a GlobalMarker.SsdkUiFontLoadError in the
 * given marker scope and leaves that font null.
 */
package com.obnerex.community.extensions

import android.app.Application
import android.graphics.Color
import android.graphics.Typeface
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.extensions.setSsdkUiFontLoadErrorAttrs
import com.obnerex.community.security.CommunitySSdkUiCustomization
import com.obnerex.community.service.AppServices
import com.salesforce.mysalesforce.facade.api.SecuritySdkCompat

/**
 * Generates UI customization for the Security SDK at runtime.
 */

fun SecuritySdkCompat.communitySecurityUiCustomization(
    application: Application,
    markerScope: MarkerScope<GlobalMarker> = GlobalServices.markerScope,
): CommunitySSdkUiCustomization? {

    // All three checks must pass; if any one fails, nothing is parsed and the caller gets null
    // instead of an object full of nulls.
    if (!enabled || uiCustomization == null || !AppServices.featureFlags.getValue(FeatureFlagName.SECURITY_SDK_CUSTOMIZATION)) {
        GlobalServices.logger.i("Security SDK Disabled or Feature Flags is Turned off")
        return null
    }

    // Loads the bundled font asset; failures are reported as a marker and yield no typeface
    fun Application.toTypeface(ssdkFontName: String, ssdkFontValue: String, fontType: String, logError: Boolean): Typeface? {
        // The asset path uses ssdkFontName, not ssdkFontValue; the value is only checked for
        // emptiness and reported in the marker.
        return if (ssdkFontValue.isNotEmpty()) {
            try {
                Typeface.createFromAsset(assets, "fonts/$ssdkFontName")
            } catch (e: Exception) {
                val errorReason = e.message ?: "Exception occurred while creating $fontType typeface instance"
                // Only the bold font passes logError as true, so a regular font failure is marked
                // but not logged.
                if (logError) {
                    GlobalServices.logger.e(errorReason, e)
                }
                markerScope.mark(GlobalMarker.SsdkUiFontLoadError) {
                    attributes(setSsdkUiFontLoadErrorAttrs(ssdkFontValue, errorReason))
                }
                null
            }
        } else {
            null
        }
    }

    val boldFont = uiCustomization?.fonts?.bold?.takeIf { it.isNotEmpty() }?.let { boldSsa ->
        application.toTypeface(SecuritySdkCompat.SSDK_FONT_BOLD, boldSsa, "bold", true)
    }
    val regularFont = uiCustomization?.fonts?.regular?.takeIf { it.isNotEmpty() }?.let { regularSsa ->
        application.toTypeface(SecuritySdkCompat.SSDK_FONT_REGULAR, regularSsa, "regular", false)
    }
    // Color strings go through Color.parseColor, which accepts forms such as "#RRGGBB" or
    // "#AARRGGBB".
    val textColor = uiCustomization?.colors?.ctaButton?.textColor?.takeIf { it.isNotEmpty() }?.let { ssdkColor ->
        Color.parseColor(ssdkColor)
    }
    val bgColor = uiCustomization?.colors?.ctaButton?.backgroundColor?.takeIf { it.isNotEmpty() }?.let { ssdkColor ->
        Color.parseColor(ssdkColor)
    }

    return CommunitySSdkUiCustomization(
        boldFont = boldFont,
        regularFont = regularFont,
        ctaButtonTextColor = textColor,
        ctaButtonBackgroundColor = bgColor
    )
}
