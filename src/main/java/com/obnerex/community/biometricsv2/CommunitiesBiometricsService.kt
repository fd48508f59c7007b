package com.obnerex.community.biometricsv2

import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.l10n.R as L10nR
import com.salesforce.nimbus.BindablePlugin
import com.salesforce.nimbus.PluginMethodBinding
import com.salesforce.nimbus.SerializablePluginMethodBinding
import java.util.WeakHashMap

/**
 * The biometrics v2 web-bridge plug-in: the page asks whether the user is the device's owner.
 * Failed checks are counted until the failed-auth dialog has been shown.
 */
class CommunitiesBiometricsService private constructor(private val activity: FragmentActivity) : BindablePlugin {

    override val pluginName: String = "communitiesBiometricsService"

    override val boundMethods: List<PluginMethodBinding<Any>> by lazy {
        listOf(SerializablePluginMethodBinding(::checkUserIsDeviceOwner))
    }

    private var failedAttemptCount = 0

    private val keyguardManager: KeyguardManager?
        get() = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?

    /**
     * Asks the user through the device's biometric prompt: the user is the device's owner once the
     * prompt reports success; an error or cancel answers false and counts as a failed check.
     */
    fun checkUserIsDeviceOwner(options: Map<String, Any>?, callback: (Boolean, Throwable?) -> Unit) {
        val promptCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = callback(true, null)

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                failedAttemptCount++
                callback(false, null)
            }
        }
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), promptCallback).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(L10nR.string.biometrics_v2_failed_auth_description))
                .setNegativeButtonText(activity.getString(L10nR.string.biometrics_v2_cancel))
                .build()
        )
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
        private val instances = WeakHashMap<FragmentActivity, CommunitiesBiometricsService>()

        fun getInstance(activity: FragmentActivity): CommunitiesBiometricsService? =
            instances.getOrPut(activity) { CommunitiesBiometricsService(activity) }
    }
}
