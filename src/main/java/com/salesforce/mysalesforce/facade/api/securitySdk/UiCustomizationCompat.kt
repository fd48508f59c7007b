/*
 * Security SDK UI overrides: fonts and colors, null when unset.
 */
package com.salesforce.mysalesforce.facade.api.securitySdk

import java.io.Serializable

interface UiCustomizationCompat : Serializable {
    val fonts: FontsCompat?
    val colors: ColorsCompat?
}
