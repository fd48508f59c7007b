/*
 * Checks the developer drawer of the main activity. debuggable sets FLAG_DEBUGGABLE on the
 * application for its block and restores the old flags afterwards. openTheDrawer clicks the dev
 * button, runs the main looper, and reads the drawer fragment's list rows and their titles. The
 * first two tests use this to check the order of the entries, that the site switcher entry starts
 * SandboxSwitcherActivity and closes the drawer, and that hiding calls back the drawer that owns
 * the entry. The last test drives BottomDrawerViewModel directly, using an entry that was written
 * to a Parcel and read back.
 */
package com.obnerex.community.sdk

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.SandboxSwitcherActivity
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuFragment
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuItem
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerViewModel
import com.obnerex.community.activity.ui.bottomdrawer.ListedMenuItems
import com.salesforce.androidsdk.app.SalesforceSDKManager.DevActionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The developer drawer: the main screen's dev button lists the dev actions, a choice runs its action. */
@RunWith(RobolectricTestRunner::class)
class DevDrawerTest {
    /**
     * The restore sits in finally, so a failing assertion in the block cannot leave the
     * application debuggable for later tests in the same process.
     */
    private fun debuggable(block: () -> Unit) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val flags = app.applicationInfo.flags
        app.applicationInfo.flags = flags or ApplicationInfo.FLAG_DEBUGGABLE
        try {
            block()
        } finally {
            app.applicationInfo.flags = flags
        }
    }

    @Test
    fun theDevButtonOpensTheDrawerAndTheSiteSwitcherOpensFromIt() = debuggable {
        val activity = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).setup().get()
        // On a debuggable application the dev button is shown from the start.
        assertEquals(View.VISIBLE, activity.binding.fabMenu.visibility)

        val (drawer, entries, titles) = openTheDrawer(activity)
        // The order is checked too, because the titles are compared as one list with the string
        // resource of each action.
        val expected = listOf(DevAction.SHOW_DEV_INFO, DevAction.LOGOUT, DevAction.SITE_SWITCHER, DevAction.FEATURE_FLAGS, DevAction.FEEDBACK, DevAction.HIDE_DEV_BUTTON)
        assertEquals(expected.map { activity.getString(it.title) }, titles)

        // Picks the row by its title; if the title were missing, indexOf would return -1 and the
        // lookup would throw.
        entries[titles.indexOf(activity.getString(DevAction.SITE_SWITCHER.title))].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is the intent the activity started, and its component names the
        // switcher.
        assertEquals(SandboxSwitcherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Either state is accepted, because the drawer may still be removing when the check runs
        // or may already be detached.
        assertTrue(drawer.isRemoving || !drawer.isAdded)
    }

    private fun openTheDrawer(activity: CommunitiesWebviewActivity): Triple<BottomDrawerMenuFragment, List<View>, List<String>> {
        activity.binding.fabMenu.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val drawer = activity.supportFragmentManager.findFragmentByTag("BottomDrawerMenuFragment") as BottomDrawerMenuFragment
        val list = drawer.requireView().findViewById<RecyclerView>(R.id.menuItems)
        // Reads only the rows the RecyclerView has laid out as children.
        val entries = (0 until list.childCount).map { list.getChildAt(it) }
        return Triple(drawer, entries, entries.map { it.findViewById<TextView>(R.id.menuItemTitle).text.toString() })
    }

    @Test
    fun hideRunsTheCallbackOfItsOwnDrawerWhenAnotherDrawerWasMade() = debuggable {
        val activity = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).setup().get()
        val (_, entries, titles) = openTheDrawer(activity)
        var otherHidden = false
        // A second drawer is made with its own hide callback but is never shown. otherHidden
        // staying false proves hiding ran the callback of the drawer whose entry was clicked, not
        // the one made last.
        BottomDrawerMenuFragment.getInstance(ListedMenuItems()) { otherHidden = true }

        entries[titles.indexOf(activity.getString(DevAction.HIDE_DEV_BUTTON.title))].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.binding.fabMenu.visibility)
        assertFalse(otherHidden)
    }

    @Test
    fun aDrawerEntryRestoredFromItsParcelStillActsAndHideRunsTheDrawersCallback() {
        var loggedOut = false
        var hidden = false
        // A single Logout handler is turned into menu items with icons.
        val listed = mapOf("Logout" to DevActionHandler { loggedOut = true })
            .toMenuItemsWithIcons(ApplicationProvider.getApplicationContext())
        // setDataPosition(0) rewinds the parcel, so createFromParcel reads the item from its
        // start.
        val parcel = Parcel.obtain().apply { listed[0].writeToParcel(this, 0); setDataPosition(0) }
        // The lambda is the view model's hide callback, which the HIDE_DEV_BUTTON entry must run.
        val viewModel = BottomDrawerViewModel(SavedStateHandle()) { hidden = true }
        viewModel.saveMenuItemsToSavedStateHandle(ListedMenuItems(listOf(BottomDrawerMenuItem.CREATOR.createFromParcel(parcel))))

        val menu = viewModel.menuItems.value!!
        // One entry was saved, yet the menu lists HIDE_DEV_BUTTON after it, so the view model adds
        // the hide entry itself.
        assertEquals(listOf(DevAction.LOGOUT, DevAction.HIDE_DEV_BUTTON), menu.map { it.devAction })
        viewModel.onMenuItemClicked(menu[0])
        viewModel.onMenuItemClicked(menu[1])
        // The restored Logout entry still runs its handler, hide runs the view model's callback,
        // and the menu asks to be dismissed.
        assertTrue(loggedOut && hidden && viewModel.shouldDismissMenu.value!!)
    }
}
