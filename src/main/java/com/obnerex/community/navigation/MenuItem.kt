/*
 * Serializable menu entry with a name, a target URI encoded through UriSerializer, and optional
 * icon details.
 */
package com.obnerex.community.navigation

import java.net.URI
import kotlinx.serialization.Serializable

@Serializable
data class MenuItem(
    val name: String,
    @Serializable(with = UriSerializer::class)
    val targetUrl: URI,
    val iconDetails: IconDetails? = null
)
