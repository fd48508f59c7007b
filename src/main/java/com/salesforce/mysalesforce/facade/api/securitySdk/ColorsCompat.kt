/*
 * Security SDK colors; ctaButton is null when the message left it unset.
 */
package com.salesforce.mysalesforce.facade.api.securitySdk

import java.io.Serializable

interface ColorsCompat : Serializable {
    val ctaButton: CtaButtonCompat?
}
