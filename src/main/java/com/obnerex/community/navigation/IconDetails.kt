/*
 * Serializable icon data for a menu item, held as one string payload.
 */
package com.obnerex.community.navigation

import kotlinx.serialization.Serializable

@Serializable
data class IconDetails(
    val payload: String
)
