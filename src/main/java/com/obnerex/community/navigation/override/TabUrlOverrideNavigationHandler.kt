/*
 * Handles tab bar taps and the reload-all-tabs broadcast for a WebView tab activity. A tap on a
 * normal tab first shows that tab and then calls the overridable loadSelectedTab, so a subclass
 * can decide whether to load the tab or reset it. The broadcast reloads the first tab through the
 * UI loader. Every later tab that has a location is then force-reloaded in the background scope.
 */
package com.obnerex.community.navigation.override

import android.webkit.WebView
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.navigation.CommunityWebViewFragment
import com.obnerex.community.navigation.NavFragmentManager
import com.obnerex.community.navigation.TabNavigator2
import com.obnerex.community.navigation.UiLoader
import com.obnerex.community.navigation.urlloader.LoadUrlMode
import com.obnerex.community.scopes.BackgroundScope
import kotlinx.coroutines.launch

/**
 * Selecting a tab shows it and loads its URL the first time; the More item opens the More list.
 * The "alltabs" broadcast reloads the first tab and every other loaded tab.
 */
open class TabUrlOverrideNavigationHandler : UrlOverrideNavigationHandler {

    override val logger: Logger = GlobalServices.logger

    /**
     * Every action except ALL_TABS_ACTION is ignored, including null.
     */
    override fun updateTabsAction(action: String?, uiLoader: UiLoader, navFragmentManager: NavFragmentManager) {
        if (action != CommunitiesWebviewActivity.ALL_TABS_ACTION) return
        logger.i("Reloading all tabs")
        // The first tab is refreshed on the caller's thread, and the other tabs are reloaded in a
        // separate coroutine, so this method returns before those reloads finish.
        uiLoader.refreshFirstTab()
        BackgroundScope.launch { refreshBackgroundTabs(navFragmentManager) }
    }

    override fun selectTab(activity: CommunitiesWebviewActivity, navigator: TabNavigator2, idx: Int, isMoreTab: Boolean) {
        // The More item has no page of its own, so it only opens the menu and never loads
        // anything.
        if (isMoreTab) {
            navigator.showMoreTabMenu(activity)
            return
        }
        navigator.hideMoreTabMenu(activity)
        activity.launch {
            // The tab must be shown before it is loaded, so the load runs in the tab now on
            // screen.
            navigator.showTab(activity, idx, shouldSelect = false)
            loadSelectedTab(activity, navigator, idx)
        }
    }

    /**
     * This is the hook that subclasses override; the guest subclass calls resetTab instead when
     * the auth state has changed since this index was last loaded.
     */
    protected open fun loadSelectedTab(activity: CommunitiesWebviewActivity, navigator: TabNavigator2, idx: Int) {
        navigator.loadTab(activity)
    }

    /**
     * Reloads the tabs other than the first (which [UiLoader.refreshFirstTab] reloads) that have
     * a location.
     */
    override suspend fun refreshBackgroundTabs(navFragmentManager: NavFragmentManager?) {
        // A null manager leaves every tab as it is.
        navFragmentManager?.forEachIndexed { idx, fragment ->
            if (idx > 0 && fragment is CommunityWebViewFragment && fragment.location != null) {
                // ForceLocation reloads even a tab that already has a page; Location mode would
                // skip it.
                fragment.loadUrl(LoadUrlMode.ForceLocation)
            }
        }
    }

    /**
     * This only logs the URL and auth state, and starts no sign-in.
     */
    override suspend fun checkIfAuthRequired(webView: WebView?, activity: CommunitiesWebviewActivity?) {
        logger.i("Auth check for ${webView?.url}: ${GlobalServices.userManager.authState}")
    }
}
