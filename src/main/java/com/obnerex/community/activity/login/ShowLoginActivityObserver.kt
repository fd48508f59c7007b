package com.obnerex.community.activity.login

import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.service.AppServices

object ShowLoginActivityObserver {

    /**
     * Biometrics V2 (the lock on the login screen) follows its feature flag.
     */
    @JvmStatic
    fun isBiometricsV2Enabled(): Boolean = AppServices.featureFlags.getValue(FeatureFlagName.BIOMETRICS_V2)
}
