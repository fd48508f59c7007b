/*
 * Builds the first screen of the community app from one web-view fragment. The fragment can be
 * created early through initFragment, and buildUi reuses it only while its location still equals
 * firstUrl. buildUi then waits, bounded by the splash timeout, for a finished load result, taken
 * from an optional loadBlock or from the load state flow. It shows a single web view when there is
 * no usable result or no non-empty native config. Otherwise it builds up to nine tab fragments
 * plus the IDP fragment, freezes them in navFragmentManager, lets the presenter render them, and
 * records markers and tab usage.
 */
package com.obnerex.community.navigation

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.SPLASH_TIMING
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.setAttributes
import com.obnerex.community.nativenav.Tab
import com.obnerex.community.nativenav.haveTabsChanged
import com.obnerex.community.navigation.urlloader.LoadUrlMode
import com.obnerex.community.navigation.urlloader.LoadUrlResult
import com.obnerex.community.scopes.BackgroundScope
import com.obnerex.community.service.AppServices
import com.obnerex.community.sso.IdpFragment
import com.obnerex.community.uri.domain

import java.net.URI

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/**
 * Delegates MarkerScope to markerScope, so the mark and markWarn calls in this class record on the
 * same scope that the default presenter receives.
 */
class UiLoader(
    private val communityFragmentCreator: CommunityFragmentCreator,
    private val markerScope: MarkerScope<GlobalMarker>,
    private val navFragmentManager: NavFragmentManager,
    private val tabNavigator2: TabNavigator2,
    private val urlMatcher: UrlMatcher,
    private val presenter: UiLoaderPresenter = NavUiLoaderPresenter(tabNavigator2, markerScope),
) : MarkerScope<GlobalMarker> by markerScope {

    /**
     * Set by initFragment and reused as the first tab, so every reader checks isInitialized or
     * runs after buildUi has ensured it exists.
     */
    lateinit var firstFragment: CommunityWebViewFragment
    /**
     * When non-null, buildUi skips idpFragmentBlock and findCandidates adds this fragment as an
     * extra tab with no menu item.
     */
    var idpFragment: IdpFragment? = null

    /**
     * Holds the result of the first fragment's forced load and stays null until initFragment emits
     * one; buildUi ignores null and Loading values while waiting on it.
     */
    var load = MutableStateFlow<LoadUrlResult?>(
        null,
    )

    /**
     * With shouldLoad false the fragment is only created and load is left unchanged, which leaves
     * the loading to the caller's loadBlock.
     */
    suspend fun initFragment(
        activity: CommunitiesWebviewActivity,
        firstUrl: URI,
        shouldLoad: Boolean = true
    ) {
        firstFragment = communityFragmentCreator.create(activity, firstUrl, false, true)
        if (!shouldLoad) return
        load.emit(firstFragment.loadUrl(LoadUrlMode.Force(firstUrl)))
    }

    /**
     * Logs and does nothing if the first fragment does not exist yet; otherwise it force-reloads
     * the fragment's current location in the background, and it skips the reload when location is
     * null.
     */
    fun refreshFirstTab() {
        if (!::firstFragment.isInitialized) {
            GlobalServices.logger.i("Received reload for origin tab before it was created")
            return
        }

        GlobalServices.logger.i("Restarting load of origin tab")
        BackgroundScope.launch {
            firstFragment.location?.let { firstFragment.loadUrl(LoadUrlMode.Force(it)) }
        }
    }

    suspend fun buildUi(
        activity: CommunitiesWebviewActivity,
        firstUrl: URI,
        loadBlock: (suspend (CommunityWebViewFragment) -> LoadUrlResult?)? = null,
    ) {
        mark(GlobalMarker.NativeNavigationLoading)

        // A fragment created earlier for a different URL is replaced by a new one, and the
        // mismatch is logged as a warning.
        if (!::firstFragment.isInitialized || firstFragment.location != firstUrl) {
            GlobalServices.logger.w("Couldn't use eager cache fragment, firstUrl: $firstUrl")
            // Passing loadBlock == null means that when the caller supplies its own loader, no
            // second forced load is started here.
            initFragment(activity, firstUrl, shouldLoad = loadBlock == null)
        }

        if (idpFragment == null) {
            withContext(activity.coroutineContext) {
                idpFragmentBlock(urlMatcher)
            }
        }

        // Uses the loadBlock result first. If loadBlock is absent or returns null, it waits on the
        // load flow for the first value that is not Loading, and the whole wait yields null after
        // cumulativeTimeoutMs.
        val result = withTimeoutOrNull(SPLASH_TIMING.cumulativeTimeoutMs) {
            loadBlock?.invoke(firstFragment) ?: load.mapNotNull { it }.first { res ->
                res !is LoadUrlResult.UrlNotLoaded.Loading
            }
        }

        // A null result means the load did not finish within the splash timeout
        if (result == null || result !is LoadUrlResult.LoadedUrl) {
            // When authentication is required the activity finishes; a timeout or any other
            // non-loaded result falls back to a single web view.
            if (result is LoadUrlResult.AuthRequired) {
                activity.finishAfterTransition()
            } else {
                buildSingleWebViewExperience(activity, firstFragment)
            }
            return
        }

        val nativeConfig = NativeConfig.getConfig(result.nativeNavigationJson, markerScope)
        // A config whose menu is empty counts as no native navigation, and the stored parsed
        // config is cleared.
        if (nativeConfig?.nativeMenuItems()?.isEmpty() == true) {
            buildSingleWebViewExperience(activity, firstFragment)
            NativeConfig.parsedNativeConfig = null
            return
        }

        NativeConfig.parsedNativeConfig = nativeConfig
        if (nativeConfig == null) {
            buildSingleWebViewExperience(activity, firstFragment)
            return
        }
        buildNativeNavigationExperience(activity, firstFragment, firstUrl, nativeConfig)
    }

    private suspend fun buildSingleWebViewExperience(activity: CommunitiesWebviewActivity, first: CommunityWebViewFragment) {
        navFragmentManager.freeze(first)
        presenter.onBuildSingleWebViewExperience(activity, first)
        mark(GlobalMarker.NativeNavigationExperience, block = { setAttributes("nativeNavigation" to false) })
    }

    private suspend fun buildNativeNavigationExperience(activity: CommunitiesWebviewActivity, first: CommunityWebViewFragment, firstUrl: URI, nativeConfig: NativeConfig) {
        val menuItems = nativeConfig.nativeMenuItems()
        val candidates = findCandidates(activity, first, firstUrl, menuItems)
        // The fragment returned as overflow is frozen next to the tab fragments.
        navFragmentManager.freeze(candidates.map { it.navFragment }, candidates.overflow)

        // The presenter renders tabs only when branding is present, but the native-navigation
        // marker and usage log are recorded either way.
        if (nativeConfig.nativeBranding() != null) {
            presenter.onBuildNativeNavigationExperience(activity, candidates, firstUrl, nativeConfig.nativeBranding()!!)
        }
        mark(GlobalMarker.NativeNavigationExperience, block = { setAttributes("nativeNavigation" to true) })
        logNativeNavigationUsage(nativeConfig)
    }

    private suspend fun findCandidates(activity: CommunitiesWebviewActivity, first: CommunityWebViewFragment, firstUrl: URI, menuItems: List<MenuItem>): FreezeCandidates {
        // More than nine menu items only raises a warning marker, because take(9) below drops the
        // rest.
        if (menuItems.size > 9) {
            markWarn(
                GlobalMarker.NativeNavigationCreatedTab,
                block = { setAttributes("tabCount" to menuItems.size) },
            )
        }

        var useEagerCacheFragment = false
        val firstNTabs = menuItems.take(9)

        // Tabs after the first use a separate WebView profile unless the auth/guest tab change flag is on
        val hasAuthGuestTabChangeFlag = LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.AUTH_GUEST_TAB_CHANGE)
        val isCreatingTabInSeparateProfile = !hasAuthGuestTabChangeFlag
        // Item 0 reuses the first fragment. It reloads home when the domain differs or the path
        // differs, and keeps the loaded page only when the domain and path both match, which also
        // marks the eager fragment as reused.
        val candidates = firstNTabs.mapIndexed { idx, item ->
            if (idx == 0) {
                if (item.targetUrl.domain() != firstUrl.domain()) {
                    // If the menu item points to a different domain to where we pregenerated the page,
                    // we navigate to the correct domain
                    first.location = item.targetUrl
                    first.loadUrl(LoadUrlMode.Home)
                } else if (item.targetUrl.path == firstUrl.path) {
                    // If the menu item points to the same URL we already loaded, we don't need to force load
                    first.location = firstUrl
                    useEagerCacheFragment = true
                } else {
                    // If the menu item points to the same domain but a different path,
                    // we navigate to the correct path
                    first.location = item.targetUrl
                    first.loadUrl(LoadUrlMode.Home)
                }

                FreezeCandidate(first, item)
            } else {
                // Each later item gets a new fragment, using the latest WebView profile only while
                // the auth/guest flag is off.
                val candidate = communityFragmentCreator.create(activity, item.targetUrl, useLatestWebViewProfile = isCreatingTabInSeparateProfile)

                FreezeCandidate(candidate, item)
            }
        }.toMutableList()

        val maxItemCount = activity.binding.bottomNavigation.maxItemCount

        // Put the IDP tab at the end of the tab list if there is room,
        // otherwise just before the 'More' tab
        idpFragment?.let { idp ->
            val idpCandidate = FreezeCandidate(idp, null)
            // With maxItemCount 5 and nine candidates the IDP tab goes to index 3, leaving the
            // last slot for the overflow tab; with three candidates it is appended at index 3.
            val maxIndex = if (candidates.size < maxItemCount) {
                candidates.size
            } else {
                // leave a space for overflow tab
                maxItemCount - 2
            }
            candidates.add(maxIndex, idpCandidate)
        }

        // Creates the fragment returned as the overflow fragment with no location. It uses the
        // latest profile unless the first tab kept the eager-cache page.
        val newFragment = communityFragmentCreator.create(activity, useLatestWebViewProfile = !useEagerCacheFragment)
        newFragment.location = null

        return FreezeCandidates(candidates, newFragment)
    }

    private fun logNativeNavigationUsage(nativeConfig: NativeConfig) {
        val tabs = asTabs(nativeConfig.nativeMenuItems())

        // The stored tabs are replaced only when they differ, and the same flag is reported as
        // tabChangedSinceLastSession.
        val tabsChanged = AppServices.mutableNativeNav.haveTabsChanged(tabs)
        mark(
            GlobalMarker.NativeTabNavigation,
            block = {
                setAttributes(
                    "tabCount" to nativeConfig.nativeMenuItems().size,
                    "tabBarColorSpecified" to (nativeConfig.nativeBranding()?.barTintColor != null),
                    "tabFontColorSpecified" to (nativeConfig.nativeBranding()?.textColor != null),
                    "tabChangedSinceLastSession" to tabsChanged,
                )
            },
        )
        if (tabsChanged) AppServices.mutableNativeNav.updateTabs(tabs)
    }

    /**
     * Converts menu items to stored tabs, using the URL as a string and the icon payload, which is
     * null when there are no icon details.
     */
    private fun asTabs(menuItems: List<MenuItem>) = menuItems.map {
        Tab(it.name, it.targetUrl.toString(), it.iconDetails?.payload)
    }
}
