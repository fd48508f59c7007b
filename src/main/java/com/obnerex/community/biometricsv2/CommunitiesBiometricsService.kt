package com.obnerex.community.biometricsv2

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import com.salesforce.nimbus.BindablePlugin
import java.util.WeakHashMap

/**
 * The biometrics v2 web-bridge plug-in: the page asks whether the user is the device's owner.
 * Failed checks are counted until the failed-auth dialog has been shown.
 */
class CommunitiesBiometricsService private constructor(private val activity: Activity) : BindablePlugin {

    override val pluginName: String = "communitiesBiometricsService"

    private var failedAttemptCount = 0

    private val keyguardManager: KeyguardManager?
        get() = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?

    /**
     * Stand-in for the biometric prompt: the user counts as the device's owner when the device can
     * authenticate with an enrolled biometric.
     */
    fun checkUserIsDeviceOwner(options: Map<String, Any>?, callback: (Boolean, Throwable?) -> Unit) {
        val isOwner = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            activity.getSystemService(BiometricManager::class.java)
                ?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        if (!isOwner) failedAttemptCount++
        callback(isOwner, null)
    }

    fun shouldShowFailedDialog(): Boolean = failedAttemptCount > 0

    fun resetFailedAttemptCount() {
        failedAttemptCount = 0
    }

    /**
     * The device's passcode can stand in for biometrics when one is set.
     */
    fun useFallback(): Boolean = keyguardManager?.isDeviceSecure == true

    companion object {
        private val instances = WeakHashMap<Activity, CommunitiesBiometricsService>()

        fun getInstance(activity: Activity): CommunitiesBiometricsService? =
            instances.getOrPut(activity) { CommunitiesBiometricsService(activity) }
    }
}
