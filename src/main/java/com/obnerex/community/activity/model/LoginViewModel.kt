/*
 * Holds login screen state: whether the title bar shows, seeded from a feature flag, and whether
 * the user accepted biometrics v2 enrollment. Instances come from the companion factory, which
 * builds a repository over the app's global data store only when biometrics v2 is enabled and
 * otherwise passes null.
 */
package com.obnerex.community.activity.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.obnerex.community.activity.login.ShowLoginActivityObserver
import com.obnerex.community.app.CommunitiesApp
import com.obnerex.community.biometricsv2.BiometricsV2Repository
import com.obnerex.community.datastore.globalData
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.proto.GlobalData
import com.obnerex.community.service.AppServices

import kotlinx.coroutines.flow.first

class LoginViewModel internal constructor(
    private val biometricsV2Repository: BiometricsV2Repository?
) : ViewModel() {

    val shouldShowLoginBar = MutableLiveData(
        AppServices.featureFlags.getValue(
            FeatureFlagName.SHOW_LOGIN_TITLE_BAR
        )
    )

    /**
     * postValue lets any thread update the bar, but the value lands later on the main thread, so
     * an immediate read may still return the old value.
     */
    internal fun setShouldShowLoginBar(shouldShow: Boolean) {
        shouldShowLoginBar.postValue(shouldShow)
    }

    /**
     * Reads only the first emitted status; a null repository or any status other than ACCEPTED
     * yields false.
     */
    suspend fun isEnrolledInBiometricsV2(): Boolean {
        return biometricsV2Repository?.biometricsV2EnrollmentStatus()?.first() ==
            GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED
    }

    companion object {
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The repository is only created when biometrics v2 is enabled
                val biometricsV2Repository =
                    if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
                        // Throws ClassCastException if the Application in the creation extras is
                        // not a CommunitiesApp.
                        val communitiesApp = (this[APPLICATION_KEY] as CommunitiesApp)
                        BiometricsV2Repository(dataStore = communitiesApp.globalData)
                    } else {
                        null
                    }

                LoginViewModel(biometricsV2Repository)
            }
        }
    }
}
