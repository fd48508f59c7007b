package com.obnerex.community.activity.login

import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService

// Minimal for the main screen (issue 9): the biometrics v2 switch. Its lifecycle hooks are
// issue 12's and 14's.
class ShowLoginActivityObserver {
    companion object {
        @JvmStatic
        fun isBiometricsV2Enabled(): Boolean =
            LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.BIOMETRICS_V2)
    }
}
