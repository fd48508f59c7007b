/*
 * Bold and regular font values for the Security SDK UI, each nullable.
 */
package com.salesforce.mysalesforce.facade.api.securitySdk

import java.io.Serializable

interface FontsCompat : Serializable {
    val bold: String?
    val regular: String?
}
