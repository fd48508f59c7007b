/*
 * Exposes the skip-native-config feature, taking its enabled state from the library feature-flag
 * service.
 */
package com.obnerex.community.feature

import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService

class SkipNativeConfigFromHamFeature(
    override val name: FeatureName = FeatureName.SkipNativeConfigFromHam
) : Feature {
    /**
     * A getter rather than a stored value, so each read reflects the current flag; as a plain
     * class, instances compare by identity.
     */
    override val featureAttributes: FeatureAttributes
        get() = FeatureAttributes(isEnabled())

    private fun isEnabled(): Boolean {
        return LibraryFeatureFlagsService.featureFlags
            .getValue(FeatureFlagName.SKIP_NATIVE_CONFIG_FROM_HAM)
    }
}
