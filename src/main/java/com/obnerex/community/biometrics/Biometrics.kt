package com.obnerex.community.biometrics

import android.app.Activity
import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.obnerex.community.data.Logger
import com.obnerex.community.marker.CommunityLogoutReason
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.service.UserManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.auth.OAuth2
import kotlinx.coroutines.launch

/**
 * The biometric lock (biometrics v1): a signed-in user's app is locked at start and each time it
 * leaves the foreground, and unlocked by the device check.
 */
class Biometrics(
    private val application: Application,
    private val sdkManager: SalesforceSDKManager,
    private val userManager: UserManager,
    private val logger: Logger,
    private val markerScope: MarkerScope<GlobalMarker>,
) {
    private var locked = true
    private var startedActivities = 0

    val biometricLifecycleObserver: Application.ActivityLifecycleCallbacks? =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
                if (startedActivities <= 0) locked = true
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        }

    /**
     * Stand-in for the biometric prompt: passes when the device can authenticate with an enrolled
     * biometric.
     */
    fun deviceCheckPasses(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            application.getSystemService(BiometricManager::class.java)
                ?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * While locked and signed in, runs the device check: a pass unlocks and removes the lock
     * screen, a failure shows it.
     */
    fun checkBiometricLock(activity: Activity) {
        if (!locked || !userManager.isLoggedIn.value) return
        val fragmentActivity = activity as? FragmentActivity ?: return
        val lock = findLock(fragmentActivity.supportFragmentManager) ?: return
        lock.biometrics = this
        val container = lock.parentFragment ?: return
        fragmentActivity.lifecycleScope.launch {
            if (deviceCheckPasses()) {
                locked = false
                markerScope.mark(GlobalMarker.Biometric)
                lock.removeBiometricsSuspended(fragmentActivity, container)
            } else {
                logger.i("Biometric check failed, showing the lock")
                lock.addBiometricsSuspended(fragmentActivity, container)
            }
        }
    }

    suspend fun logout(activity: Activity) {
        userManager.logout(activity, true, CommunityLogoutReason(OAuth2.LogoutReason.USER_LOGOUT))
    }

    private fun findLock(fragmentManager: FragmentManager): BiometricLockFragment? {
        for (fragment in fragmentManager.fragments) {
            if (fragment is BiometricLockFragment) return fragment
            findLock(fragment.childFragmentManager)?.let { return it }
        }
        return null
    }
}
