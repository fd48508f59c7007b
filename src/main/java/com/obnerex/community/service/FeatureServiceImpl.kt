/*
 * Supplies a fixed list of three feature instances as the implementation behind the FeatureService
 * interface.
 */
package com.obnerex.community.service

import com.obnerex.community.feature.EnhancedDownloadsFeature
import com.obnerex.community.feature.Feature
import com.obnerex.community.feature.ForceAppUpdateFeature
import com.obnerex.community.feature.SkipNativeConfigFromHamFeature

class FeatureServiceImpl : FeatureService {

    /**
     * Built once per instance, in this order.
     */
    override val features: List<Feature> = listOf(
        ForceAppUpdateFeature(),
        EnhancedDownloadsFeature(),
        SkipNativeConfigFromHamFeature()
    )
}
