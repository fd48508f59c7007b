package com.obnerex.community.sdk

import android.app.Activity
import android.os.Parcel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuItem
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerViewModel
import com.obnerex.community.activity.ui.bottomdrawer.ListedMenuItems
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.app.SalesforceSDKManager.DevActionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The developer drawer: dev actions listed as menu items, a choice runs its action, also after a parcel. */
@RunWith(RobolectricTestRunner::class)
class DevDrawerTest {
    private class Sdk(activity: Activity) : SalesforceSDKManager(activity.application, Activity::class.java, Activity::class.java)

    @Test
    fun devActionsAreListedAndRunFromTheDrawerAlsoWhenRestored() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var loggedOut = false
        var hidden = false
        val sdkActions = linkedMapOf("Logout" to DevActionHandler { loggedOut = true }, "Not an app action" to DevActionHandler {})
        val items = additionalDevActions(Sdk(activity), activity, LinkedHashMap(sdkActions)).toMenuItemsWithIcons(activity)
        assertEquals(
            listOf(DevAction.LOGOUT, DevAction.SHOW_DEV_INFO, DevAction.SITE_SWITCHER, DevAction.FEATURE_FLAGS, DevAction.FEEDBACK),
            items.map { it.devAction }
        )

        val parcel = Parcel.obtain().apply { items[0].writeToParcel(this, 0); setDataPosition(0) }
        val restored = BottomDrawerMenuItem.CREATOR.createFromParcel(parcel)
        val viewModel = BottomDrawerViewModel(SavedStateHandle()) { hidden = true }
        viewModel.saveMenuItemsToSavedStateHandle(ListedMenuItems(listOf(restored)))
        val menu = viewModel.menuItems.value!!
        assertEquals(listOf(DevAction.LOGOUT, DevAction.HIDE_DEV_BUTTON), menu.map { it.devAction })
        viewModel.onMenuItemClicked(menu[0])
        assertTrue(loggedOut && viewModel.shouldDismissMenu.value!!)
        viewModel.onMenuItemClicked(menu[1])
        assertTrue(hidden)

        items.first { it.devAction == DevAction.SITE_SWITCHER }.onClick.onSelected()
        assertEquals("com.obnerex.community.activity.SandboxSwitcherActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
