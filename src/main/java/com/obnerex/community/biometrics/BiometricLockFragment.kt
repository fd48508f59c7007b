/*
 * Shows the lock screen's status and buttons, and lets the lock be put on and taken off over the
 * main screen. Biometrics assigns itself to the biometrics field before it shows the lock, and
 * Retry and Log out reach it through that field. The view binding exists only between onCreateView
 * and onDestroyView. Outside that window, showPromptError does nothing, and addBiometricsSuspended
 * skips its text updates but still shows the container and records the state.
 */
package com.obnerex.community.biometrics

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.model.BiometricsState
import com.obnerex.community.databinding.BiometricLockBinding
import com.obnerex.community.navigation.NavigationContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lock screen over the app while the biometric check has not passed: its status, and buttons to
 * retry, use the device's passcode, open the security settings or log out.
 */
class BiometricLockFragment : Fragment() {
    /**
     * Null before onCreateView and after onDestroyView, so every use goes through a null check.
     */
    private var binding: BiometricLockBinding? = null

    /**
     * Retry and Log out do nothing while this is null.
     */
    var biometrics: Biometrics? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = BiometricLockBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a view binding, the buttons are left without listeners.
        val binding = binding ?: return
        binding.biometricRetryButton.setOnClickListener {
            // Biometrics returns at once if the app is already unlocked or nobody is signed in.
            biometrics?.checkBiometricLock(requireActivity())
        }
        binding.biometricPasscodeButton.setOnClickListener {
            val keyguard = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // The credential screen's title is the status text. The intent is null when the device
            // has no secure lock, and then the tap does nothing.
            keyguard.createConfirmDeviceCredentialIntent(binding.biometricStatus.text, null)
                ?.let { startActivity(it) }
        }
        binding.biometricSettingsButton.setOnClickListener {
            startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        }
        binding.biometricLogoutButton.setOnClickListener {
            val activity = requireActivity()
            // logout suspends, so it runs in the activity's lifecycle scope and is cancelled if
            // the activity is destroyed first.
            activity.lifecycleScope.launch { biometrics?.logout(activity) }
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes so that the fragment keeps no views after they are
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * The prompt's message when it ended without success.
     */
    fun showPromptError(message: CharSequence) {
        binding?.biometricDescription?.text = message
    }

    /**
     * Resets the texts to the locked state. The passcode button is shown only when the device has
     * a PIN, pattern or password. Then the container is made visible and Visible is recorded in
     * the view model. This runs on the main thread whatever the caller's dispatcher.
     */
    suspend fun addBiometricsSuspended(activity: CommunitiesWebviewActivity, container: NavigationContainer) = withContext(Dispatchers.Main) {
        binding?.run {
            biometricStatus.setText(R.string.biometric_lock_status_locked)
            biometricDescription.setText(R.string.biometric_lock_description_unavailable)
            val keyguard = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            biometricPasscodeButton.visibility = if (keyguard.isDeviceSecure) View.VISIBLE else View.GONE
        }
        container.binding.biometricContainer.visibility = View.VISIBLE
        activity.viewModel.checkForBiometrics.value = BiometricsState.Visible
    }

    /**
     * Leaves the fragment's texts as they were; only the container and the recorded state change.
     */
    suspend fun removeBiometricsSuspended(activity: CommunitiesWebviewActivity, container: NavigationContainer) = withContext(Dispatchers.Main) {
        container.binding.biometricContainer.visibility = View.GONE
        activity.viewModel.checkForBiometrics.value = BiometricsState.Gone
    }
}
