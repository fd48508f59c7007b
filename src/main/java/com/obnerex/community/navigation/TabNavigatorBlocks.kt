package com.obnerex.community.navigation

import androidx.fragment.app.FragmentTransaction
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.navigation.override.UrlOverrideSelector
import com.obnerex.community.sso.IdpFragment
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The selected-tab marker's attributes: the tab's index.
 */
internal fun selectedTabBlock(idx: Int): InstrumentationEventBuilder.() -> Unit = TabMarker(idx)

/**
 * Reloads the tabs that are not shown.
 */
internal suspend fun refreshTabs(handler: UrlOverrideSelector, tabNavigator: TabNavigator2) {
    handler.refreshBackgroundTabs(tabNavigator.navFragmentManager)
}

/**
 * The toolbar's up button (shown on the overflow tab) goes back to the previous tab.
 */
internal suspend fun handleToolbarNavigation(activity: CommunitiesWebviewActivity, tabNavigator: TabNavigator2) {
    withContext(Dispatchers.Main) {
        with(tabNavigator) {
            @Suppress("DEPRECATION")
            activity.onBack()
        }
    }
}

/**
 * Makes the IdP tab when the app signs users in to other apps (service providers are listed).
 */
internal fun UiLoader.idpFragmentBlock(urlMatcher: UrlMatcher) {
    if (GlobalServices.facade.multiAppSsoServiceProviders.isNotEmpty()) {
        idpFragment = IdpFragment()
    }
}

/**
 * Adds a tab's fragment to the container's web views.
 */
internal suspend fun addCommunityFragmentSuspended(fragment: CommunityWebViewFragment, container: NavigationContainer) {
    withContext(Dispatchers.Main) {
        container.childFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_NONE)
            .add(R.id.web_container, fragment)
            .commitAllowingStateLoss()
    }
}
