package com.obnerex.community.feature

/**
 * Feature for [FeatureName.ForceAppUpdate]; its attributes default to enabled.
 */
data class ForceAppUpdateFeature(
    override val name: FeatureName = FeatureName.ForceAppUpdate,
    override val featureAttributes: FeatureAttributes = FeatureAttributes(enabled = true)
) : Feature
