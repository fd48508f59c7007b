/*
 * Serializable publisher configuration record whose fields are all nullable; featureFlags keeps
 * raw JSON values, and builderConfig defaults to null when not supplied.
 */
package com.obnerex.community.servlet

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PublisherConfigResponse(
    val orgId: String?,
    val url: String?,
    val featureFlags: Map<String, JsonElement>?,
    val builderConfig: BuilderConfig? = null,
)
