/*
 * Serializable update settings; both fields default to null, so input that omits either still
 * decodes.
 */
package com.obnerex.community.navigation

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdateConfig(
    val enableAppUpdate: Boolean? = null,
    val gracePeriod: Int? = null
)
