/*
 * Describes a serializable security SDK configuration: an enabled flag, optional UI customization,
 * and shared font asset names.
 */
package com.salesforce.mysalesforce.facade.api

import com.salesforce.mysalesforce.facade.api.securitySdk.UiCustomizationCompat

import java.io.Serializable

/**
 * Implementations must keep their stored fields serializable too, or serializing them fails.
 */
interface SecuritySdkCompat : Serializable {

    val enabled: Boolean

    val uiCustomization: UiCustomizationCompat?

    companion object {
        // Font asset file names. These are TrueType fonts.
        val SSDK_FONT_REGULAR   = "ssdk_regular.ttf"
        val SSDK_FONT_BOLD      = "ssdk_bold.ttf"
    }
}
