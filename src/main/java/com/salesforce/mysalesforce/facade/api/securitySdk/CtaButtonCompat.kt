/*
 * Call-to-action button text and background colors, each nullable.
 */
package com.salesforce.mysalesforce.facade.api.securitySdk

import java.io.Serializable

interface CtaButtonCompat : Serializable {
    val textColor: String?
    val backgroundColor: String?
}
