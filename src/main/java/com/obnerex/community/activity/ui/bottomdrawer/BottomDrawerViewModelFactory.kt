/*
 * Builds BottomDrawerViewModel with the SavedStateHandle the base class supplies for each view
 * model key. This is how the listed menu items survive state restoration; no default arguments are
 * passed.
 */
package com.obnerex.community.activity.ui.bottomdrawer

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class BottomDrawerViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val onHideDevButton: () -> Unit,
) : AbstractSavedStateViewModelFactory(owner, null) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        BottomDrawerViewModel(handle, onHideDevButton) as T
}
