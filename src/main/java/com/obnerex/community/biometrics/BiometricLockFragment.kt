package com.obnerex.community.biometrics

import android.view.View
import androidx.fragment.app.Fragment
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.model.BiometricsState
import com.obnerex.community.navigation.NavigationContainer

// Minimal for the main screen (issue 9): the lock's place in the container and the state the tab
// bar follows. The lock screen and its checks are issue 14's.
class BiometricLockFragment : Fragment() {

    suspend fun addBiometricsSuspended(activity: CommunitiesWebviewActivity, container: NavigationContainer) {
        container.binding.biometricContainer.visibility = View.VISIBLE
        activity.viewModel.checkForBiometrics.value = BiometricsState.Visible
    }

    suspend fun removeBiometricsSuspended(activity: CommunitiesWebviewActivity, container: NavigationContainer) {
        container.binding.biometricContainer.visibility = View.GONE
        activity.viewModel.checkForBiometrics.value = BiometricsState.Gone
    }
}
