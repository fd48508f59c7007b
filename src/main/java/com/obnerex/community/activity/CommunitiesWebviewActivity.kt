package com.obnerex.community.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.asFlow
import com.obnerex.community.R
import com.obnerex.community.activity.model.BiometricsState
import com.obnerex.community.activity.model.MainViewModel
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuFragment
import com.obnerex.community.activity.ui.bottomdrawer.ListedMenuItems
import com.obnerex.community.activity.ui.setVisibility
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.compat.IntentCompatFactory
import com.obnerex.community.data.Logger
import com.obnerex.community.databinding.MainScreenBinding
import com.obnerex.community.navigation.CommunityFragmentCreator
import com.obnerex.community.navigation.Experience as NavExperience
import com.obnerex.community.navigation.NativeNavigationManager
import com.obnerex.community.navigation.NavFragmentManager
import com.obnerex.community.navigation.NavFragmentUrlMatcher
import com.obnerex.community.navigation.NavigationContainer
import com.obnerex.community.navigation.TabNavigator2
import com.obnerex.community.navigation.UiLoader
import com.obnerex.community.navigation.enterFullScreen
import com.obnerex.community.navigation.override.GuestTabUrlOverrideNavigationHandler
import com.obnerex.community.navigation.override.TabUrlOverrideNavigationHandler
import com.obnerex.community.navigation.override.UrlOverrideSelector
import com.obnerex.community.navigation.refreshBiometricsUi
import com.obnerex.community.navigation.refreshDisclosuresUi
import com.obnerex.community.sdk.toMenuItemsWithIcons
import com.obnerex.community.service.AppServices
import com.obnerex.community.uri.uriOrNull
import dagger.hilt.android.AndroidEntryPoint
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The main screen: the splash while the preload checks run, then the community site in one
 * WebView or in native tabs.
 */
@AndroidEntryPoint
class CommunitiesWebviewActivity : Hilt_CommunitiesWebviewActivity(), CoroutineScope by MainScope() {

    @Inject
    lateinit var intentCompatFactory: IntentCompatFactory

    @Inject
    lateinit var logger: Logger

    lateinit var binding: MainScreenBinding

    val viewModel: MainViewModel by viewModels()

    val fragmentContainer: NavigationContainer
        get() = binding.webViewCollection.getFragment()

    val navigationPosition = NavFragmentManager()

    private val urlMatcher = NavFragmentUrlMatcher(navigationPosition)

    val tabNavigator = TabNavigator2(navigationPosition, urlMatcher, GlobalServices.markerScope)

    val uiLoader = UiLoader(
        CommunityFragmentCreator(),
        GlobalServices.markerScope,
        navigationPosition,
        tabNavigator,
        urlMatcher,
    )

    val urlOverrideSelector = UrlOverrideSelector(
        TabUrlOverrideNavigationHandler(),
        GuestTabUrlOverrideNavigationHandler(),
    )

    val nativeNavigationManager = NativeNavigationManager()

    val unauthenticatedStartPage: String
        get() = AppServices.sites.active.value.url

    private var contentRequested = false

    private val allTabsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            urlOverrideSelector.updateTabsAction(intent?.action, uiLoader, navigationPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.main_screen)
        binding.lifecycleOwner = this
        binding.activity = this
        binding.viewModel = viewModel
        tabNavigator.onStart(this)
        startSplash()
        viewModel.isPreloadCheckSuccessful.observe(this) { successful ->
            logger.i("Preload checks done, successful: $successful")
            if (!contentRequested) {
                contentRequested = true
                launch { buildContent() }
            }
        }
        viewModel.fabButtonClick.observe(this) { click ->
            if (click.getContentIfNotHandled() == true) launch { showDevMenu() }
        }
        ContextCompat.registerReceiver(
            this,
            allTabsReceiver,
            IntentFilter(ALL_TABS_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack(this)
            }
        })
    }

    /**
     * Fetches the site's publisher configuration, then builds the single WebView or the tabs.
     */
    private suspend fun buildContent() {
        val site = AppServices.sites.active.value
        viewModel.fetchPublisherConfig(site, shouldBlock = true)
        uiLoader.buildUi(this, URI(site.url))
    }

    /**
     * Resolves once the single WebView or the tabs are built.
     */
    internal suspend fun awaitContent() {
        viewModel.contentExperience.asFlow().first()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        tabNavigator.onNewIntent(intent)
    }

    override fun onDestroy() {
        unregisterReceiver(allTabsReceiver)
        cancel()
        super.onDestroy()
    }

    /**
     * Back goes back in the shown page first, then as the tab bar's back mode says; a single
     * WebView with no history leaves the app.
     */
    private fun onBack(callback: OnBackPressedCallback) {
        val webView = navigationPosition.current()?.takeIf { it.isAdded }?.engine
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return
        }
        launch {
            callback.isEnabled = false
            if (!navigationPosition.isExperienceInitialized() || navigationPosition.experience == NavExperience.SingleContext) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                with(tabNavigator) { onBack() }
            }
            callback.isEnabled = true
        }
    }

    /**
     * The dev button's drawer: the dev actions, and the entry that hides the button.
     */
    private suspend fun showDevMenu() {
        val devActions = GlobalServices.lazyDevActionManager.value.getDevActions(this, LinkedHashMap())
        BottomDrawerMenuFragment.getInstance(ListedMenuItems(devActions.toMenuItemsWithIcons(this))) {
            setVisibility(binding.fabMenu, false)
        }.show(supportFragmentManager, BottomDrawerMenuFragment::class.simpleName)
    }

    fun onFilePreviewVisibilityChanged() {
        tabNavigator.updateUiForFilePreview(this)
    }

    /**
     * A page that went to another tab's URL shows that tab.
     */
    suspend fun updateVisitedHistory(webView: WebView?) {
        val url = webView?.url?.uriOrNull() ?: return
        tabNavigator.showTabIfExists(this, url)
    }

    suspend fun collectDisclosures(tabBarHandler: TabNavigator2) {
        GlobalServices.prominentDisclosureManager.isRunning.collect { running ->
            if (!running) {
                withContext(Dispatchers.Main) { refreshDisclosuresUi(tabBarHandler, this@CommunitiesWebviewActivity) }
            }
        }
    }

    suspend fun collectBiometricsUpdates(tabBarHandler: TabNavigator2) {
        viewModel.checkForBiometrics.collect { state ->
            if (state == BiometricsState.Gone) {
                withContext(Dispatchers.Main) { refreshBiometricsUi(tabBarHandler, this@CommunitiesWebviewActivity) }
            }
        }
    }

    suspend fun setFullScreen(tabBarHandler: TabNavigator2) {
        withContext(Dispatchers.Main) { enterFullScreen(this@CommunitiesWebviewActivity, tabBarHandler) }
    }

    /**
     * Tapping the shown tab again: the More tab opens or closes its list, another tab goes home.
     */
    suspend fun reselectTabInternal(isMoreTab: Boolean, tabBarHandler: TabNavigator2) {
        withContext(Dispatchers.Main) {
            if (isMoreTab) {
                if (binding.navigationMoreLayout.visibility == android.view.View.VISIBLE) {
                    tabBarHandler.hideMoreTabMenu(this@CommunitiesWebviewActivity)
                } else {
                    tabBarHandler.showMoreTabMenu(this@CommunitiesWebviewActivity)
                }
            } else {
                tabBarHandler.hideMoreTabMenu(this@CommunitiesWebviewActivity)
                tabBarHandler.homeTab(this@CommunitiesWebviewActivity)
            }
        }
    }

    companion object {
        const val ALL_TABS_ACTION = "com.obnerex.community.navigation.alltabs"
    }
}
