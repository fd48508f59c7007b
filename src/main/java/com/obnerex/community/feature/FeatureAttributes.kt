/*
 * Serializable holder of a feature's enabled state, e.g. JSON {"enabled":true}.
 */
package com.obnerex.community.feature

import kotlinx.serialization.Serializable

@Serializable
data class FeatureAttributes(val enabled: Boolean)
