package com.obnerex.community.activity.ui.bottomdrawer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.obnerex.community.sdk.DevAction
import com.salesforce.androidsdk.app.SalesforceSDKManager

/**
 * The developer drawer: the listed dev actions (kept in the saved state) followed by the entry
 * that hides the dev button; choosing an entry runs it and dismisses the drawer.
 */
class BottomDrawerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val onHideDevButton: () -> Unit,
) : ViewModel() {

    private val hideDevButton = BottomDrawerMenuItem(DevAction.HIDE_DEV_BUTTON, SalesforceSDKManager.DevActionHandler {
        onHideDevButton()
    })

    private val _menuItems = MutableLiveData<List<BottomDrawerMenuItem>>()
    val menuItems: LiveData<List<BottomDrawerMenuItem>> get() = _menuItems

    private val _shouldDismissMenu = MutableLiveData(false)
    val shouldDismissMenu: LiveData<Boolean> get() = _shouldDismissMenu

    fun saveMenuItemsToSavedStateHandle(listedMenuItems: ListedMenuItems?) {
        if (!savedStateHandle.contains(MENU_ITEMS_KEY)) {
            savedStateHandle[MENU_ITEMS_KEY] = listedMenuItems ?: ListedMenuItems()
        }
        _menuItems.value = savedStateHandle.get<ListedMenuItems>(MENU_ITEMS_KEY)!!.items + hideDevButton
    }

    fun onMenuItemClicked(menuItem: BottomDrawerMenuItem) {
        _shouldDismissMenu.value = true
        menuItem.onClick.onSelected()
    }

    private companion object {
        const val MENU_ITEMS_KEY = "MenuItemsKey"
    }
}
