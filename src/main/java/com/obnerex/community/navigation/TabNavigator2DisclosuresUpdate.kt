/*
 * Refreshes UI for currentIdx, sets back mode from the intent, and shows the FAB menu only when
 * the view model allows.
 */
package com.obnerex.community.navigation

import android.view.View
import com.obnerex.community.activity.CommunitiesWebviewActivity

internal fun refreshDisclosuresUi(
    tabNavigator2: TabNavigator2,
    activity: CommunitiesWebviewActivity
) = with(tabNavigator2) {
    activity.run {
        toggleUi(this@run, currentIdx)
        setBackMode(intent)
        if (viewModel.shouldShowFabButton) binding.fabMenu.visibility = View.VISIBLE
    }
}
