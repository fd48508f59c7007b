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
import com.obnerex.community.CommunitiesWebviewPermissionManager
import com.obnerex.community.R
import com.obnerex.community.activity.model.BiometricsState
import com.obnerex.community.activity.model.DownloadViewModel
import com.obnerex.community.activity.model.MainViewModel
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuFragment
import com.obnerex.community.activity.ui.bottomdrawer.ListedMenuItems
import com.obnerex.community.activity.ui.setVisibility
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.compat.IntentCompatFactory
import com.obnerex.community.data.Logger
import com.obnerex.community.databinding.MainScreenBinding
import com.obnerex.community.deeplink.DeepLink
import com.obnerex.community.downloads.notifyDownloadStarted
import com.obnerex.community.downloads.promptLoginToDownload
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.extensions.setDeepLink
import com.obnerex.community.navigation.CommunityFragmentCreator
import com.obnerex.community.navigation.EntryState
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
import com.obnerex.community.navigation.urlloader.LoadUrlResult
import com.obnerex.community.nimbus.barcode.BarcodePluginBinder
import com.obnerex.community.permissions.AudioVideoCapturePermission
import com.obnerex.community.sdk.toMenuItemsWithIcons
import com.obnerex.community.service.AppServices
import com.obnerex.community.update.VersionUpdateManager
import com.obnerex.community.uri.Location2
import com.obnerex.community.uri.uriOrNull
import com.salesforce.androidsdk.accounts.UserAccountManager
import dagger.hilt.android.AndroidEntryPoint
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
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

    @Inject
    lateinit var barcodePluginBinder: BarcodePluginBinder

    lateinit var binding: MainScreenBinding

    val viewModel: MainViewModel by viewModels()

    val downloadViewModel: DownloadViewModel by viewModels()

    /** The store's update offer for the site's navigation configuration, once the first page has sent it. */
    private var versionUpdateManager: VersionUpdateManager? = null

    val fragmentContainer: NavigationContainer
        get() = binding.webViewCollection.getFragment()

    val navFragmentManager = NavFragmentManager()

    private val urlMatcher = NavFragmentUrlMatcher(navFragmentManager)

    val tabNavigator = TabNavigator2(navFragmentManager, urlMatcher, GlobalServices.markerScope)

    val uiLoader = UiLoader(
        CommunityFragmentCreator(),
        GlobalServices.markerScope,
        navFragmentManager,
        tabNavigator,
        urlMatcher,
    )

    val urlOverrideSelector = UrlOverrideSelector(
        TabUrlOverrideNavigationHandler(),
        GuestTabUrlOverrideNavigationHandler(),
    )

    val nativeNavigationManager = NativeNavigationManager()

    /** Camera and microphone requests of the tabs' pages; Android's answers come back by request code. */
    val permissionManager = CommunitiesWebviewPermissionManager(nativeNavigationManager)
        .apply { addPermission(AudioVideoCapturePermission()) }

    val unauthenticatedStartPage: String
        get() = AppServices.sites.active.value.url

    private var contentRequested = false

    /**
     * The deep link of the intent that opened the screen (or was sent to it), until the content shows it.
     */
    private var entryState: EntryState = EntryState.Unknown

    private val allTabsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            urlOverrideSelector.updateTabsAction(intent?.action, uiLoader, navFragmentManager)
        }
    }

    private val userSwitchedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            launch { onUserSwitchedReceived() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.main_screen)
        binding.lifecycleOwner = this
        binding.activity = this
        binding.viewModel = viewModel
        tabNavigator.onStart(this)
        onEntry(intent)
        launch { loginIfSignedOut() }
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
        viewModel.checkForUpdate.observe(this) {
            // A screen handing over to login offers no update.
            val manager = versionUpdateManager?.takeUnless { isFinishing } ?: return@observe
            launch { manager.checkForUpdate()?.let { showUpdateDialog(manager, it) } }
        }
        viewModel.needsToResumeOngoingUpdate.observe(this) { resume ->
            val manager = versionUpdateManager ?: return@observe
            if (resume) launch { manager.startUpdate(this@CommunitiesWebviewActivity) }
        }
        viewModel.postNotificationsUiAction.observe(this, ::onPostNotificationsUiAction)
        downloadViewModel.shouldPromptForLogin.observe(this) { prompt ->
            if (prompt.getContentIfNotHandled() == true) promptLoginToDownload(binding.coordinator, this)
        }
        downloadViewModel.hasDownloadStarted.observe(this) { started ->
            if (started.getContentIfNotHandled() == true) notifyDownloadStarted(binding.coordinator)
        }
        launch { promptOnceContentShows() }
        ContextCompat.registerReceiver(
            this,
            userSwitchedReceiver,
            IntentFilter(UserAccountManager.USER_SWITCHED_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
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
        // With no site (a facade without servers) there is nothing to fetch: the view model marks it.
        viewModel.fetchPublisherConfig(AppServices.sites.cachedSite, shouldBlock = true)
        uiLoader.buildUi(this, URI(site.url))
        (uiLoader.load.value as? LoadUrlResult.LoadedUrl)?.nativeNavigationJson?.let { json ->
            val manager = viewModel.getAppVersionUpdateManager(json).also { versionUpdateManager = it }
            viewModel.checkForAppUpdate()
            viewModel.checkForAppUpdateResumption(manager)
        }
    }

    override fun onResume() {
        super.onResume()
        versionUpdateManager?.let(viewModel::checkForAppUpdateResumption)
    }

    /**
     * With no signed-in account the main screen hands over to the login screen; leaving that screen
     * without signing in starts the main screen again (as a guest), marked as coming from login.
     */
    private suspend fun loginIfSignedOut() {
        val userManager = GlobalServices.userManager
        userManager.refresh()
        if (!userManager.isLoggedIn.value && !intent.getBooleanExtra("COMING_FROM_LOGIN_ACTIVITY", false)) {
            userManager.login(this, appRestartNecessary = true, clearCookies = false) { finish() }
        }
    }

    /**
     * Resolves once the single WebView or the tabs are built.
     */
    internal suspend fun awaitContent() {
        viewModel.contentExperience.asFlow().first()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // After a site switch the content is built again, with a new view model, for the now active site.
        if (intent.getBooleanExtra("com.salesforce.ACTION_RESET_WEBVIEW_IF_NEEDED", false) && contentRequested) {
            viewModelStore.clear()
            recreate()
            return
        }
        tabNavigator.onNewIntent(intent)
        onEntry(intent)
    }

    /**
     * Once the content is built, shows the intent's deep link: a page reference opens in the overflow tab (or
     * the single WebView), a URL within the app loads in the tab showing its page, else in the current tab.
     */
    private fun onEntry(intent: Intent) {
        entryState = EntryState.NewEntry(GlobalServices.deepLinkManager.parse(intent))
        launch {
            awaitContent()
            val deepLink = (entryState as? EntryState.NewEntry)?.deepLink ?: return@launch
            entryState = EntryState.ConsumedEntry(deepLink)
            GlobalServices.markerScope.mark(GlobalMarker.AppDeepLink) { setDeepLink(deepLink) }
            when (deepLink) {
                is DeepLink.PageRef -> tabNavigator.openRecord(this@CommunitiesWebviewActivity, deepLink.pageRef)
                is DeepLink.Location -> (deepLink.location as? Location2.Managed.WithinApp)?.managedUrl?.value?.let {
                    tabNavigator.showTabIfExists(this@CommunitiesWebviewActivity, it)
                    tabNavigator.forceTab(this@CommunitiesWebviewActivity, it)
                }
            }
        }
    }

    override fun onDestroy() {
        unregisterReceiver(allTabsReceiver)
        unregisterReceiver(userSwitchedReceiver)
        cancel()
        super.onDestroy()
    }

    /**
     * Back goes back in the shown page first, then as the tab bar's back mode says; a single
     * WebView with no history leaves the app.
     */
    private fun onBack(callback: OnBackPressedCallback) {
        val webView = navFragmentManager.current()?.takeIf { it.isAdded }?.engine
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return
        }
        launch {
            callback.isEnabled = false
            if (!navFragmentManager.isExperienceInitialized() || navFragmentManager.experience == NavExperience.SingleContext) {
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
        // Ends with this screen: a screen created again keeps the view model and collects it itself.
        viewModel.checkForBiometrics.takeWhile { !isDestroyed }.collect { state ->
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
