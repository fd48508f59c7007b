/*
 * Serializable named secret; each entry of ListedSecrets' list.
 */
package com.obnerex.community.app

import kotlinx.serialization.Serializable

@Serializable
data class Secret(
    val name: String,
    val secret: String
)
