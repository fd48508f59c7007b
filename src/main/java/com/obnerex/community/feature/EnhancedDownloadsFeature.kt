/*
 * Exposes the enhanced-downloads feature; its enabled attribute is read from the library
 * feature-flag service.
 */
package com.obnerex.community.feature

import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService

data class EnhancedDownloadsFeature(
    override val name: FeatureName = FeatureName.EnhancedDownloads
) : Feature {
    /**
     * Recomputed on every access, so flag changes show on the next read; data-class equality
     * ignores it, comparing only name.
     */
    override val featureAttributes: FeatureAttributes
        get() = FeatureAttributes(isEnabled())

    private fun isEnabled(): Boolean {
        return LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.ENHANCED_DOWNLOADS)
    }
}
