/*
 * Exposes the shared feature flag list to the UI as LiveData and sends toggles back to the flag
 * service. It also implements data binding's Observable by keeping its own registry of callbacks.
 */
package com.obnerex.community.featureflags.ui

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.obnerex.community.featureflags.FeatureFlag
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService

class FeatureFlagsViewModel : ViewModel(), Observable {
    /**
     * asLiveData collects the service's flow only while the LiveData has active observers.
     */
    val featureFlags: LiveData<List<FeatureFlag>> = LibraryFeatureFlagsService.featureFlags.values.asLiveData()
    private val callbacks = PropertyChangeRegistry()


    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        // Passes null as the argument, so callbacks receive only this sender and the field id.
        callbacks.notifyCallbacks(this, fieldId, null)
    }

    fun updateFlag(key: String,isEnabled: Boolean) {
        // fromKey returns null for an unknown key, which makes the whole update a no-op.
        FeatureFlagName.fromKey(key)?.also { flagName ->
            LibraryFeatureFlagsService.featureFlags.setInMemoryValue(flagName, isEnabled)
        }
    }
}
