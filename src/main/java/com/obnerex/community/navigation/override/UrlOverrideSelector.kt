package com.obnerex.community.navigation.override

import android.webkit.WebView
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.navigation.NavFragmentManager
import com.obnerex.community.navigation.TabNavigator2
import com.obnerex.community.navigation.UiLoader

/**
 * Combines [original] and [replacement] implementations behind the UrlOverrideNavigationHandler
 * interface and selects between them at invocation time, based on a feature-flag check.
 *
 * The active implementation is re-evaluated on every dispatch, using the
 * AUTH_GUEST_TAB_CHANGE flag to choose the replacement over the original handler.
 */
class UrlOverrideSelector(
    private val original: UrlOverrideNavigationHandler,
    private val replacement: UrlOverrideNavigationHandler,
) : UrlOverrideNavigationHandler {

    override val logger: Logger = GlobalServices.logger

    /**
     * Reads the flag on each call instead of caching it, so a flag change reaches the next
     * dispatch without rebuilding this selector.
     */
    fun active(): UrlOverrideNavigationHandler {
        val useReplacement =
            LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.AUTH_GUEST_TAB_CHANGE)
        return if (useReplacement) replacement else original
    }

    /**
     * Each override picks its handler separately, so two calls in a row can reach different
     * handlers if the flag flips between them.
     */
    override fun updateTabsAction(action: String?, uiLoader: UiLoader, navFragmentManager: NavFragmentManager) {
        active().updateTabsAction(action, uiLoader, navFragmentManager)
    }

    override fun selectTab(
        activity: CommunitiesWebviewActivity,
        navigator: TabNavigator2,
        idx: Int,
        isMoreTab: Boolean
    ) {
        active().selectTab(activity, navigator, idx, isMoreTab)
    }

    /**
     * The handler is chosen once, before the call suspends, so a flag change during the suspension
     * does not switch it.
     */
    override suspend fun refreshBackgroundTabs(navFragmentManager: NavFragmentManager?) {
        active().refreshBackgroundTabs(navFragmentManager)
    }

    override suspend fun checkIfAuthRequired(webView: WebView?, activity: CommunitiesWebviewActivity?) {
        active().checkIfAuthRequired(webView, activity)
    }
}
