/*
 * Hides the toolbar, bottom navigation and FAB menu, then sets back mode to BackExits; nothing in
 * this function shows them again.
 */
package com.obnerex.community.navigation

import android.view.View
import com.obnerex.community.activity.CommunitiesWebviewActivity

internal fun enterFullScreen(
    activity: CommunitiesWebviewActivity,
    tabNavigator2: TabNavigator2
) = with(tabNavigator2) {
    activity.binding.run {
        toolbar.visibility = View.GONE
        bottomNavigation.visibility = View.GONE
        fabMenu.visibility = View.GONE
    }

    backMode = BackMode.BackExits
}
