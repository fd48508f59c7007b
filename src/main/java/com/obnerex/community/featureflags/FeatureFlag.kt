package com.obnerex.community.featureflags

/**
 * A representation of a feature flag. Combines a name and whether or not it is enabled
 */
public data class FeatureFlag(
    val name: String,
    val isEnabled: Boolean,
)
