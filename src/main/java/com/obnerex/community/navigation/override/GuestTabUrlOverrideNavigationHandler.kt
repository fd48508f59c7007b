package com.obnerex.community.navigation.override

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.model.AuthState
import com.obnerex.community.navigation.TabNavigator2

/**
 * With the auth/guest tab change, all tabs share one WebView profile: a tab loaded before the user
 * signed in or out loads again from its location when selected.
 */
class GuestTabUrlOverrideNavigationHandler : TabUrlOverrideNavigationHandler() {

    private val loadedAs = mutableMapOf<Int, AuthState>()

    override fun loadSelectedTab(activity: CommunitiesWebviewActivity, navigator: TabNavigator2, idx: Int) {
        val authState = GlobalServices.userManager.authState
        val previous = loadedAs.put(idx, authState)
        if (previous != null && previous != authState) {
            navigator.resetTab(activity)
        } else {
            navigator.loadTab(activity)
        }
    }
}
