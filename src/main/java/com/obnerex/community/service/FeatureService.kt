package com.obnerex.community.service

import com.obnerex.community.feature.Feature
import com.obnerex.community.feature.FeatureAttributes
import com.obnerex.community.feature.FeatureName

interface FeatureService {
    val features: List<Feature>
}

/**
 * Keys the features by name, the form pages read from clientFeatures().
 */
fun toFeatureMap(features: List<Feature>): Map<FeatureName, FeatureAttributes> =
    features.associate { it.name to it.featureAttributes }
