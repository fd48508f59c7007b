package com.obnerex.community.activity.login

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.service.AppServices

/**
 * The activity hooks of biometrics v2, each of which does nothing; the activity-wide callback
 * hands each activity event here while the BiometricsV2 flag is on.
 */
class ShowLoginActivityObserver private constructor() : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        val instance = ShowLoginActivityObserver()

        fun isBiometricsV2Enabled(): Boolean =
            AppServices.featureFlags.getValue(FeatureFlagName.BIOMETRICS_V2)
    }
}
