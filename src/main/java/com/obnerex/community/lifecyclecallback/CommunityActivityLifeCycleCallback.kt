/*
 * Forwards every activity lifecycle event to one of two biometric observers, chosen per event by
 * whether biometrics v2 is enabled; on creation it also applies orientation and sets or clears
 * FLAG_SECURE. A single shared instance is exposed through the companion, which also records
 * whether any activity has been resumed. That record gates shouldPublish, and publishAllLogs
 * checks shouldPublish before publishing analytics events for a logged-in user.
 */
package com.obnerex.community.lifecyclecallback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_SECURE

import com.obnerex.community.activity.login.ShowLoginActivityObserver
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.extensions.applyOrientation
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.model.User
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager

/**
 * The private constructor leaves the companion instance as the only object, and the same instance
 * serves every activity.
 */
class CommunityActivityLifeCycleCallback private constructor() : Application.ActivityLifecycleCallbacks {
    @Suppress("DEPRECATION")
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activity.applyOrientation()
        // Runs on every creation, so each new activity's window gets the current snapshot setting.
        addSnapShotPreventionFlag(activity)
        // Each callback makes this same check. When it is true, the event goes to the
        // ShowLoginActivityObserver singleton. When it is false, the event goes to the biometrics
        // observer, and it is dropped if biometrics or its observer is null.
        if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            ShowLoginActivityObserver.instance.onActivityCreated(activity, savedInstanceState)
        } else {
            GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            ShowLoginActivityObserver.instance.onActivityStarted(activity)
        } else {
            GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Set on every resume and never cleared, so once any activity resumes the flag stays true
        // for the life of the process.
        hasActivityBeenResumed = true

        if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            ShowLoginActivityObserver.instance.onActivityResumed(activity)
        } else {
            GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            ShowLoginActivityObserver.instance.onActivityPaused(activity)
        } else {
            GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityPaused(activity)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityStopped(activity: Activity) {
        if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            ShowLoginActivityObserver.instance.onActivityStopped(activity)
        } else {
            GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            ShowLoginActivityObserver.instance.onActivitySaveInstanceState(activity, outState)
        } else {
            GlobalServices.biometrics?.biometricLifecycleObserver?.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            ShowLoginActivityObserver.instance.onActivityDestroyed(activity)
        } else {
            GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityDestroyed(activity)
        }
    }

    /**
     * FLAG_SECURE is set only when the facade's snapshotDetection is enabled and the
     * SNAPSHOT_DETECTION flag is true. If either is off, the flag is cleared.
     */
    private fun addSnapShotPreventionFlag(activity: Activity) {
        GlobalServices.facade.snapshotDetection.let {
            if (!it.enabled ||
                LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.SNAPSHOT_DETECTION).not()) {
                activity.window.clearFlags(FLAG_SECURE)
            } else {
                activity.window.setFlags(FLAG_SECURE, FLAG_SECURE)
            }
        }
    }

    companion object {
        // Static instance
        val instance = CommunityActivityLifeCycleCallback()

        /**
         * Shared across all activities and false until the first onActivityResumed.
         */
        var hasActivityBeenResumed = false
            private set

        /**
         * With FALSE_LOGINS off, the result is true. With it on, the result is false until an
         * activity has resumed, then true.
         */
        fun shouldPublish(): Boolean {
            return !LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.FALSE_LOGINS) || hasActivityBeenResumed
        }

        /**
         * The PublishedWithUiAvailable marker is recorded on every call, even when nothing gets
         * published. Returns true only when publishAllEvents completes for a logged-in user.
         */
        fun publishAllLogs(user: User): Boolean {
            GlobalServices.markerScope.mark(GlobalMarker.PublishedWithUiAvailable, { })
            // Only logged-in users publish, and only when publishing is allowed
            if (user is User.LoggedIn && shouldPublish()) {
                // The account is rebuilt from the logged-in user's bundle so that the analytics
                // manager for that account is used.
                UserAccount(user.bundle).let { userAccount ->
                    try {
                        SalesforceAnalyticsManager.getInstance(userAccount).publishAllEvents()
                        return true
                    } catch (t: Throwable) {
                        GlobalServices.logger.e("Failed publishing events")
                    }
                }
            }
            return false
        }
    }
}
