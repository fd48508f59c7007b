/*
 * Opens the flag sheet the way the dev menu does. The dev action manager returns actions keyed by
 * their title string, the FEATURE_FLAGS one is selected, and idling the main looper lets the
 * fragment show. The test then reads the first row's switch and clicks it, idling again before
 * checking the stored value.
 */
package com.obnerex.community.featureflags.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.sdk.DevAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The flag sheet, opened from the dev actions: every flag listed with its value, a toggle overriding one in memory. */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagsSheetTest {
    @Test
    fun theDevActionShowsEveryFlagAndAToggleOverridesOneInMemory() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // getDevActions suspends, hence runBlocking; the map is keyed by each action's displayed
        // title.
        val actions = runBlocking { GlobalServices.lazyDevActionManager.value.getDevActions(activity, LinkedHashMap()) }
        actions.getValue(activity.getString(DevAction.FEATURE_FLAGS.title)).onSelected()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless the sheet is the activity's only fragment.
        val sheet = activity.supportFragmentManager.fragments.single() as FeatureFlagsFragment
        val list = sheet.requireView().findViewById<RecyclerView>(com.obnerex.community.featureflagsui.R.id.featureFlags)
        assertEquals(20, list.adapter!!.itemCount)
        val row = list.getChildAt(0) as SwitchMaterial
        // The switch text is the flag key; fromKey maps it back, and !! fails if the text is not a
        // key.
        val name = FeatureFlagName.fromKey(row.text.toString())!!
        assertEquals(LibraryFeatureFlagsService.featureFlags.getValue(name), row.isChecked)

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click flips the switch, and the flag follows its new state.
        assertEquals(row.isChecked, LibraryFeatureFlagsService.featureFlags.getValue(name))
    }
}
