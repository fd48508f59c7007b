/*
 * Drives which tab of a CommunitiesWebviewActivity is shown, where each tab is a fragment held by
 * a NavFragmentManager. Matching a URL or opening a record ends in showTab, which stores the
 * index, updates the bottom navigation, lets toggleUi set toolbar and bottom bar visibility and
 * show or hide each fragment, then records a marker. The back mode is derived from the launching
 * intent in onStart and onNewIntent. onBack uses it to either return to the previously shown index
 * or let the activity handle the back press. URL loads and the disclosure and biometrics
 * collectors run in BackgroundScope, while showTab and background refreshes switch to AppScope's
 * context.
 */
package com.obnerex.community.navigation

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.model.Experience as ActivityExperience
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.compat.IntentCompat
import com.obnerex.community.deeplink.Source
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.model.User
import com.obnerex.community.nativenav.VisibilityChanger
import com.obnerex.community.navigation.override.UrlOverrideSelector
import com.obnerex.community.navigation.urlloader.LoadUrlMode
import com.obnerex.community.navigation.urlloader.LoadUrlResult
import com.obnerex.community.scopes.AppScope
import com.obnerex.community.scopes.BackgroundScope
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TabNavigator2(
    val navFragmentManager: NavFragmentManager,
    private val urlMatcher: UrlMatcher,
    private val markerScope: MarkerScope<GlobalMarker>,
) :
    CoroutineScope by AppScope,
    MarkerScope<GlobalMarker> by markerScope {

    /**
     * Index shown before the last currentIdx assignment; it stays null until the first switch, and
     * while null onBack in BackShowsNavigation mode does nothing.
     */
    private var previousIdx: Int? = null

    internal var currentIdx: Int
        get() = navFragmentManager.currentIdx
        /**
         * The old index is captured before being overwritten, e.g. going from tab 0 to tab 2
         * leaves previousIdx at 0; assigning the current index again makes previousIdx equal to
         * it.
         */
        private set(value) {
            previousIdx = navFragmentManager.currentIdx
            navFragmentManager.currentIdx = value
        }

    /**
     * Holds BackShowsNavigation until setBackMode has read an intent.
     */
    internal var backMode: BackMode = BackMode.BackShowsNavigation

    internal fun onStart(activity: CommunitiesWebviewActivity) {
        activity.apply {
            // Any Throwable raised during setup is caught and only logged, so the steps after the
            // failing one are skipped.
            try {
                setSupportActionBar(binding.toolbar)
                binding.toolbar.setNavigationOnClickListener {
                    // The click listener is not suspending, so the toolbar handler is launched in
                    // AppScope, which this navigator delegates to.
                    this@TabNavigator2.launch {
                        handleToolbarNavigation(activity, this@TabNavigator2)
                    }
                }
                setBackMode(intent)
                // Collectors start only when the experience is SplashDismissed; each time the
                // observer receives that value, another pair of collectors is launched.
                viewModel.experience.observe(this, Observer {
                    if (it == ActivityExperience.SplashDismissed) {
                        subscribeToDisclosures(activity)
                        subscribeToBiometricsUpdates(activity)
                    }
                })
                hideMoreTabMenu(activity)
            } catch (e: Throwable) {
                GlobalServices.logger.e(
                    "Activity was disposed"
                )
            }
        }
    }

    private fun subscribeToDisclosures(activity: CommunitiesWebviewActivity) {
        // Collection runs in BackgroundScope rather than the activity's scope, with this navigator
        // passed as the tab bar handler.
        BackgroundScope.launch {
            activity.collectDisclosures(
                tabBarHandler = this@TabNavigator2,
            )
        }
    }

    internal fun toggleFullScreen(activity: CommunitiesWebviewActivity) {
        // Launched in the activity's own scope, unlike the AppScope and BackgroundScope launches
        // elsewhere here.
        activity.launch {
            activity.setFullScreen(tabBarHandler = this@TabNavigator2)
        }
    }

    private fun subscribeToBiometricsUpdates(activity: CommunitiesWebviewActivity) {
        BackgroundScope.launch {
            activity.collectBiometricsUpdates(
                tabBarHandler = this@TabNavigator2,
            )
        }
    }

    internal fun onNewIntent(intent: Intent?) {
        setBackMode(intent)
    }

    /**
     * The work is delegated to whichever override selector is active at call time.
     */
    fun selectTab(activity: CommunitiesWebviewActivity, idx: Int, isMoreTab: Boolean) {
        activity.urlOverrideSelector.active().selectTab(
            activity = activity,
            navigator = this,
            idx = idx,
            isMoreTab = isMoreTab
        )
    }

    fun reselectTab(activity: CommunitiesWebviewActivity, isMoreTab: Boolean) {
        // Launched in AppScope without waiting, so the caller returns before reselection finishes.
        launch {
            activity.reselectTabInternal(
                isMoreTab = isMoreTab,
                tabBarHandler = this@TabNavigator2,
            )
        }
    }

    suspend fun showTabIfExists(
        activity: CommunitiesWebviewActivity,
        url: URI,
        shouldSelect: Boolean = true,
    ): Boolean {
        // indexOf returns -1 when no tab matches; in that case nothing is shown and false is
        // returned.
        val tabIdx = urlMatcher.indexOf(url)
        return if (tabIdx != -1) {
            showTab(activity, tabIdx, shouldSelect)
            true
        } else {
            false
        }
    }

    suspend fun showTab(activity: CommunitiesWebviewActivity, idx: Int, shouldSelect: Boolean = true) {
        // Switching to AppScope's context keeps the index change, the bottom navigation update and
        // the fragment visibility changes on that context, even when the caller runs in
        // BackgroundScope.
        withContext(AppScope.coroutineContext) {
            currentIdx = idx
            // With shouldSelect false, the bottom navigation keeps its highlighted item while the
            // content still switches to idx.
            if (shouldSelect) {
                activity.binding.bottomNavigation.selectedItemId = idx
            }
            toggleUi(activity, idx)
            mark(GlobalMarker.NativeNavigationSelectedTab, selectedTabBlock(idx))
        }
    }

    fun showMoreTabMenu(activity: CommunitiesWebviewActivity) {
        // INVISIBLE keeps the web view collection's layout space reserved while the more menu is
        // shown.
        activity.binding.navigationMoreLayout.visibility = View.VISIBLE
        activity.binding.webViewCollection.visibility = View.INVISIBLE
    }

    fun hideMoreTabMenu(activity: CommunitiesWebviewActivity) {
        activity.binding.navigationMoreLayout.visibility = View.GONE
        activity.binding.webViewCollection.visibility = View.VISIBLE
    }

    suspend fun openRecord(activity: CommunitiesWebviewActivity, pageRef: String) {
        // SingleContext opens records in tab 0; with overflow support they open in the overflow
        // tab, e.g. overflowIdx 4 shows tab 4 first.
        val overflowIdx = when (val experienceState = navFragmentManager.experience) {
            is Experience.OverflowSupported -> {
                experienceState.overflowIdx
            }
            Experience.SingleContext -> {
                0
            }
        }
        showTab(activity, overflowIdx)
        // If there is no current fragment, the first one opens the record; both calls use the
        // activity's unauthenticated start page as the URI.
        navFragmentManager.current()?.openRecord(pageRef, URI(activity.unauthenticatedStartPage))
            ?: navFragmentManager.first().openRecord(pageRef, URI(activity.unauthenticatedStartPage))
    }

    /**
     * loadTab, resetTab, homeTab and forceTab differ only in the LoadUrlMode passed to loadUrl.
     */
    fun loadTab(activity: CommunitiesWebviewActivity) {
        loadUrl(activity, LoadUrlMode.Location)
    }

    fun resetTab(activity: CommunitiesWebviewActivity) {
        loadUrl(activity, LoadUrlMode.ForceLocation)
    }

    fun homeTab(activity: CommunitiesWebviewActivity) {
        loadUrl(activity, LoadUrlMode.Home)
    }

    fun forceTab(activity: CommunitiesWebviewActivity, url: URI) {
        loadUrl(activity, LoadUrlMode.Force(url))
    }

    suspend fun refreshBackgroundTabs(urlOverrideNavigationHandler: UrlOverrideSelector) {
        withContext(AppScope.coroutineContext) {
            refreshTabs(urlOverrideNavigationHandler, this@TabNavigator2)
        }
    }

    private fun loadUrl(activity: CommunitiesWebviewActivity, mode: LoadUrlMode) {
        BackgroundScope.launch {
            // The value is true only when the current fragment reports AuthRequired and the user
            // is not LoggedIn; a missing fragment or any other result gives false, and the value
            // is only logged.
            val isAuthenticated = when (navFragmentManager.current()?.loadUrl(mode)) {
                LoadUrlResult.AuthRequired -> {
                    GlobalServices.userManager.user !is User.LoggedIn
                }
                else -> {
                    false
                }
            }
            GlobalServices.logger.i(
                "is tab authenticated " + "for ${activity.navFragmentManager} is $isAuthenticated"
            )
        }
    }

    internal fun toggleUi(activity: CommunitiesWebviewActivity, showIdx: Int) {
        // A visible file preview hides the bottom navigation in both overflow branches, whichever
        // tab is shown.
        val snackbarShown = activity.fragmentContainer.isFilePreviewVisible()
        // An experience that is not yet initialized is treated as SingleContext, which hides the
        // bottom navigation.
        val experience = when (val expState = when (navFragmentManager.isExperienceInitialized()) {
            true -> navFragmentManager.experience
            else -> Experience.SingleContext
        }) {
            is Experience.OverflowSupported -> {
                // Only the overflow tab sets up the action bar and shows the toolbar, e.g. with
                // overflowIdx 4, showIdx 4 shows the toolbar and showIdx 1 hides it.
                when (expState.overflowIdx) {
                    showIdx -> {
                        initOverflow(activity)
                        activity.binding.toolbar.visibility = View.VISIBLE
                        activity.binding.bottomNavigation.visibility = if (snackbarShown) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        expState
                    }
                    else -> {
                        activity.binding.toolbar.visibility = View.GONE
                        activity.binding.bottomNavigation.visibility = if (snackbarShown) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        expState
                    }
                }
            }
            Experience.SingleContext -> {
                activity.binding.bottomNavigation.visibility = View.GONE
                expState
            }
        }

        // The second pass chooses which fragments are visible: the overflow tab uses the
        // experience's own predicate, other tabs use tabVisibility, and SingleContext uses
        // singleContextVisibility.
        when (experience) {
            is Experience.OverflowSupported -> {
                if (experience.overflowIdx == showIdx) {
                    toggleVisibility(experience.experienceVisibility())
                } else {
                    toggleVisibility(tabVisibility(showIdx))
                }
            }
            Experience.SingleContext -> {
                toggleVisibility(singleContextVisibility(showIdx))
            }
        }
    }

    private fun initOverflow(activity: CommunitiesWebviewActivity) {
        activity.supportActionBar?.apply {
            // An empty title plus the home-as-up settings shows only the navigation button, whose
            // clicks onStart routes to handleToolbarNavigation.
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun toggleVisibility(predicate: (Int) -> Boolean) {
        // Fragments that are not VisibilityChanger are neither shown nor hidden.
        navFragmentManager.forEachIndexed { idx, fragment ->
            if (fragment is VisibilityChanger) {
                if (predicate(idx)) {
                    fragment.show()
                    if (fragment is CommunityWebViewFragment) {
                        // actionOnTabSelect runs on every pass in which the predicate holds, so
                        // re-toggling the same tab triggers it again.
                        fragment.actionOnTabSelect()
                    }
                } else {
                    fragment.hide()
                }
            }
        }
    }

    internal fun setBackMode(intent: Intent?) {
        // Back exits only for an intent whose action is present and not MAIN and whose
        // deepLinkSource extra is not Notification; e.g. a VIEW intent with no extra gives
        // BackExits, while a null intent, MAIN or a notification deep link gives
        // BackShowsNavigation.
        backMode = if (intent?.action != null &&
            intent.action != Intent.ACTION_MAIN &&
            IntentCompat.from(intent).getParcelableExtra("deepLinkSource", Source::class.java) != Source.Notification
        ) {
            BackMode.BackExits
        } else {
            BackMode.BackShowsNavigation
        }
    }

    @Deprecated("Deprecated in Java")
    internal suspend fun CommunitiesWebviewActivity.onBack() {
        when (backMode) {
            BackMode.BackShowsNavigation ->
                previousIdx?.let {
                    this@TabNavigator2.mark(GlobalMarker.NativeNavigationOverflowWentBack)
                    currentIdx = it
                    toggleUi(this, currentIdx)
                }
            BackMode.BackExits -> {
                this@TabNavigator2.mark(GlobalMarker.NativeNavigationOverflowExitedApp)
                // Back handling is passed on to the activity's own onBackPressed.
                onBackPressed()
            }
        }
    }

    fun updateUiForFilePreview(activity: CommunitiesWebviewActivity) {
        // While a file preview is visible both bars are hidden; otherwise toggleUi recomputes the
        // layout for the current tab.
        if (activity.fragmentContainer.isFilePreviewVisible()) {
            activity.binding.toolbar.visibility = View.GONE
            activity.binding.bottomNavigation.visibility = View.GONE
        } else {
            toggleUi(activity, currentIdx)
        }
    }
}
