/*
 * Serializable wrapper for a JSON object holding a secrets list.
 */
package com.obnerex.community.app

import kotlinx.serialization.Serializable

@Serializable
data class ListedSecrets(
    val secrets: List<Secret>
)
