package com.obnerex.community.biometrics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesWebviewActivity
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
 * leaves the foreground, and unlocked by the device's biometric prompt.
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
                // While locked, a main screen whose preload has already succeeded (one back from the
                // background, or created again) shows the lock as it starts; a new one does so after
                // its preload (NavigationContainer). A screen created again is also checked by that
                // observer: the second check finds the lock shown and the prompt asking.
                if (activity is CommunitiesWebviewActivity && activity.viewModel.isPreloadCheckSuccessful.value == true) {
                    checkBiometricLock(activity)
                }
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
     * While locked and signed in, shows the lock over the main screen and asks the user through the
     * device's biometric prompt: its success unlocks and removes the lock, an error or cancel keeps
     * the lock with the prompt's message (Retry asks again).
     */
    fun checkBiometricLock(activity: Activity) {
        // Signed in as the SDK's account says: the user manager's isLoggedIn follows it only after
        // its refresh, which right after a sign-in can end after the preload.
        if (!locked || sdkManager.userAccountManager.currentUser == null) return
        val main = activity as? CommunitiesWebviewActivity ?: return
        // Asked once the screen's start and its fragment transactions have ended.
        main.launch { showLockAndPrompt(main) }
    }

    private fun showLockAndPrompt(main: CommunitiesWebviewActivity) {
        val container = main.fragmentContainer
        container.biometrics.biometrics = this
        container.addBiometrics()
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                locked = false
                markerScope.mark(GlobalMarker.Biometric)
                container.removeBiometrics()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                logger.i("Biometric prompt ended without success ($errorCode), keeping the lock")
                container.biometrics.showPromptError(errString)
            }
        }
        BiometricPrompt(main, ContextCompat.getMainExecutor(main), callback).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(main.getString(R.string.biometric_lock_status_locked))
                .setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                .build()
        )
    }

    suspend fun logout(activity: Activity) {
        userManager.logout(activity, true, CommunityLogoutReason(OAuth2.LogoutReason.USER_LOGOUT))
    }
}
