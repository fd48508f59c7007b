package com.obnerex.community.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.Context
import com.obnerex.community.ailtn.AndroidTime
import com.obnerex.community.drawer.DrawerManager
import com.obnerex.community.marker.SessionRefreshCause
import com.obnerex.community.network.ConnectedAppSettings
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.sdk.CommunityLoginServerManager
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.service.OkHttpRestService
import com.obnerex.community.service.SessionManager
import com.obnerex.community.activity.login.ShowLoginActivityObserver
import com.obnerex.community.biometrics.Biometrics
import com.obnerex.community.enhanceddomain.EnhancedDomainManager
import com.obnerex.community.marketingcloud.MarketingCloudManager
import com.obnerex.community.marketingcloud.MarketingCloudManagerImpl
import com.obnerex.community.sdk.DevActionManager

import com.obnerex.community.biometricsv2.BiometricsV2StateManager
import com.obnerex.community.ailtn.CommunityEventStoreManager
import com.obnerex.community.ailtn.NetworkConnectivity
import com.obnerex.community.data.GlobalDatabase
import com.obnerex.community.sso.CommunityIdpManager
import com.obnerex.community.service.SecretsManager
import com.obnerex.community.deeplink.DeepLinkManagerImpl
import com.obnerex.community.downloads.CommunityNativeDownloadManager
import com.obnerex.community.downloads.DownloadRequestProcessorImpl
import com.obnerex.community.downloads.NativeDownloadManager
import com.obnerex.community.faultcheck.NavigationMemory
import com.obnerex.community.faultcheck.UriMemoryManager
import com.obnerex.community.data.Logger
import com.obnerex.community.feedback.CommunityLocalLogConsumer
import com.obnerex.community.feedback.FeedbackManager
import com.obnerex.community.hilt.GdprRedactorModule
import com.obnerex.community.hilt.LoggerModule
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManagerImpl
import com.obnerex.community.navigation.FrontDoorManager
import com.obnerex.community.scopes.AppScope
import com.obnerex.community.scopes.BackgroundScope
import com.obnerex.community.sdk.AuthConfigUpdater
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.PlayPubNetworkConnectivityService
import com.obnerex.community.service.CallWithNetworkRequest
import com.obnerex.community.uri.ManagedUrlManagerImpl
import com.obnerex.community.service.CommunityUserManager
import com.obnerex.community.uri.MatchLocationManagerImpl
import com.obnerex.community.webview.WebkitManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.obnerex.community.uri.SlashSValidator
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.obnerex.facade.api.FacadeCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

// The members of GlobalServices come over from GlobalServices.2.kt as the classes they build compile.
object GlobalServices {

    /**
     * Every service below reads this when it is first built. bind must run before any service is
     * touched, or the lateinit access throws. Services built before a later bind keep the earlier
     * Application.
     */
    lateinit var application: Application
        private set
    const val PUBLISH_ANALYTICS_WORKER_NAME = "SalesforceAnalyticsPublishingPeriodicWork"

    val globalScope by lazy { AppScope }

    /**
     * The SDK's account manager (the SDK manager the app created) holds the user.
     */
    val lazyUserManager: Lazy<CommunityUserManager> = lazy {
        CommunityUserManager(
            sdkManager(),
            logger,
            markerScope
        )
    }

    val userManager: CommunityUserManager
        get() = lazyUserManager.value

    /**
     * The same CommunityLogger that Hilt's LoggerModule makes, which binds itself into AppServices.
     */
    val lazyLogger: Lazy<Logger> = lazy {
        LoggerModule.provideCommunityLogger(GdprRedactorModule.provideGdprRedactor())
    }
    val logger: Logger
        get() = lazyLogger.value

    /**
     * App-wide markers go to the unauthenticated analytics store, as the user manager's logout marker does.
     */
    private val lazyMarkerScope = lazy {
        MarkerScope<GlobalMarker>(
            analyticsManager = SalesforceAnalyticsManager.getUnauthenticatedInstance().analyticsManager
        )
    }

    val markerScope: MarkerScope<GlobalMarker>
        get() = lazyMarkerScope.value

    // Network
    val facade: FacadeCompat
        get() = AppServices.facade

    val networkConnectivity: NetworkConnectivity by lazy {
        PlayPubNetworkConnectivityService.getNetworkConnectivityService(application)
    }

    /**
     * The one store manager: AiltnSendLogsHandler builds the payloads with it and the page's answer deletes the sent
     * events through it.
     */
    val communityEventStoreManager by lazy {
        CommunityEventStoreManager(
            logger,
            userManager
        )
    }

    val uriMemoryManager: UriMemoryManager by lazy {
        UriMemoryManager(application)
    }

    val networkCacheManager: NavigationMemory by lazy {
        NavigationMemory(
            globalScope + Dispatchers.Main,
            uriMemoryManager,
            this
        )
    }

    // Site Registry
    val managedUrlManager: ManagedUrlManagerImpl by lazy {
        ManagedUrlManagerImpl(
            application,
            facade,
            userManager,
            globalScope + Dispatchers.Main,
            logger
        )
    }

    val matchLocationManager: MatchLocationManagerImpl by lazy {
        MatchLocationManagerImpl(
            application,
            facade
        )
    }
    val deepLinkManager: DeepLinkManagerImpl by lazy {
        DeepLinkManagerImpl(
            application,
            managedUrlManager,
            matchLocationManager,
            globalScope + Dispatchers.Main,
            logger
        )
    }

    val enhancedDomainManager: EnhancedDomainManager by lazy {
        EnhancedDomainManager(
            application,
            this
        )
    }

    val database: GlobalDatabase by lazy {
        GlobalDatabase.create(application)
    }

    val idpManager: CommunityIdpManager by lazy {
        CommunityIdpManager(
            application,
            logger,
            globalScope + Dispatchers.Default,
            globalScope + Dispatchers.Main,
            this
        )
    }

    val secretsManager: SecretsManager by lazy {
        SecretsManager(
            facade
        )
    }

    val prominentDisclosureManager: ProminentDisclosureManagerImpl by lazy {
        ProminentDisclosureManagerImpl(
            application
        )
    }

    // Biometrics
    val biometricsV2StateManager by lazy {
        BiometricsV2StateManager(
            logger = logger,
            facade = facade,
            ioDispatcher = globalScope + Dispatchers.IO
        )
    }

    internal val baseDownloadManager by lazy {
        CommunityNativeDownloadManager(
            application,
            userManager.authKey,
            userManager.isLoggedIn,
            markerScope,
            downloadRequestProcessor = DownloadRequestProcessorImpl(
                context = application,
                restService = CallWithNetworkRequest(),
                sites = AppServices.sites,
                markerScope = markerScope
            ),
            logger = logger
        )
    }

    val nativeDownloadManager: NativeDownloadManager by lazy {
        NativeDownloadManager(
            application,
            logger,
            AppServices,
            baseDownloadManager
        )
    }

    internal val localLogConsumer by lazy { CommunityLocalLogConsumer(application) }
    private val androidTime: AndroidTime by lazy { AndroidTime() }

    /**
     * Exposed as a Lazy so sdkManager can pass it along without creating the DrawerManager.
     */
    internal val lazyDrawerManager: Lazy<DrawerManager> = lazy { DrawerManager() }
    val drawerManager: DrawerManager
        get() = lazyDrawerManager.value

    val connectedAppSettings: ConnectedAppSettings by lazy { ConnectedAppSettings(application) }

    /**
     * nowInMs is a Long, so the service gets the time read at the moment it is built, not a clock.
     */
    internal val lazyOkhttpRest: Lazy<OkHttpRestService> = lazy {
        OkHttpRestService(
            application,
            logger,
            nowInMs,
            connectedAppSettings,
            lazyLoginServerManager
        )
    }
    /**
     * Kept as a Lazy so sdkManager can hand it on without constructing the service.
     */
    val okHttpRestService: OkHttpRestService
        get() = lazyOkhttpRest.value

    /**
     * The manager receives its own Lazy. It may read it only after its constructor returns,
     * because reading it during construction re-enters this same initializer.
     */
    internal val lazyLoginServerManager: Lazy<CommunityLoginServerManager> = lazy {
        CommunityLoginServerManager(
            application,
            logger,
            connectedAppSettings,
            loginServerManager = lazyLoginServerManager
        )
    }

    val loginServerManager: CommunityLoginServerManager
        get() = lazyLoginServerManager.value

    val nowInMs: Long
        get() = androidTime.timeIntervalSince1970()

    /**
     * Each "globalScope + dispatcher" scope here shares globalScope's Job and only swaps the
     * dispatcher. Cancelling globalScope therefore cancels work launched through any of these
     * scopes.
     */
    val sessionManager: SessionManager by lazy {
        SessionManager(
            userManager,
            globalScope + Dispatchers.Main,
            networkCacheManager,
            refreshCookiesAndBroadcast = { _ ->
                logger.i("Cookie refreshing")
                userManager.setCookies(SessionRefreshCause.OAuthBridgeInterface)
                logger.i("Preparing reload request")
                logger.i("Sending reload request")
                application.sendBroadcast(
                    Intent("com.obnerex.community.navigation.alltabs").setPackage(
                        application.packageName
                    )
                )
                true
            },
            application
        )
    }


    val lazyDevActionManager: Lazy<DevActionManager> = lazy {
        DevActionManager(
            application,
            lazyUserManager,
            logger,
        )
    }

    val feedbackManager: FeedbackManager by lazy {
        FeedbackManager(
            application,
            facade,
            userManager,
            logger,
            localLogConsumer,
            markerScope
        )
    }

    val marketingCloudManager: MarketingCloudManager by lazy {
        MarketingCloudManagerImpl(
            application,
            facade.marketingCloudPushes,
            userManager,
            Unit,
            Unit,
            deepLinkManager,
            prominentDisclosureManager,
            globalScope + Dispatchers.Main,
            markerScope
        )
    }

    val slashSValidator: SlashSValidator by lazy {
        SlashSValidator(application)
    }

    /**
     * Decided once, on first access: null when biometrics v2 is enabled.
     */
    val biometrics: Biometrics? by lazy {
        if (!ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            Biometrics(
                application,
                sdkManager(),
                userManager,
                logger,
                markerScope
            )
        } else null
    }

    /**
     * Each call runs createInstance before returning getInstance. Most dependencies are passed as
     * Lazy wrappers, so calling this does not force the drawer, logger, user or REST services to
     * be built.
     */
    fun sdkManager(): CommunitySDKManager {
        CommunitySDKManager.createInstance(
            application,
            MAIN_ACTIVITY_CLASS,
            CommunitiesLoginActivity::class.java,
            application,
            lazyDevActionManager,
            facade,
            lazyUserManager,
            lazyOkhttpRest,
            lazyDrawerManager,
            lazyLogger,
            lazyLoginServerManager
        )
        return CommunitySDKManager.instance
    }

    /**
     * The flow is collected in BackgroundScope, not globalScope. The Job is discarded, so the
     * caller cannot cancel this collection.
     */
    fun <T> Flow<T>.globalCollect() {
        BackgroundScope.launch { collect() }
    }

    val authConfigUpdater by lazy {
        AuthConfigUpdater(
            { facade.servers.firstOrNull()?.url },
            logger
        )
    }

    val frontDoorManager: FrontDoorManager by lazy {
        FrontDoorManager(
            userManager
        )
    }

    // Network Config
    val webKitManager by lazy {
        WebkitManager(lazyUserManager)
    }

    /**
     * Returns the Job so callers can cancel or join work tied to the app-wide scope.
     */
    fun globalLaunch(block: suspend CoroutineScope.() -> Unit): Job =
        globalScope.launch(block = block)

    fun bind(application: Application) {
        this.application = application
    }

    internal fun Activity.startMainActivity(
        refreshIfNeeded: Boolean = false,
        deeplinkIntent: Intent? = null,
        comingFromLoginActivity: Boolean = false
    ) {
        logger.i("Launching the main screen for the application")

        // A deep link keeps its action, data and extras, but its target is always replaced by the
        // main activity class.
        val intent = if (deeplinkIntent == null) {
            Intent(this, MAIN_ACTIVITY_CLASS)
        } else {
            Intent(deeplinkIntent)
                .setClassName(application, MAIN_ACTIVITY_CLASS.name)
        }
        intent.setPackage(GlobalServices.application.packageName)
        // Plain assignment replaces any flags copied from the deep-link intent. CLEAR_TOP with
        // SINGLE_TOP reuses an existing main activity instead of stacking a new one.
        intent.flags =
            (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (refreshIfNeeded) {
            intent.putExtra(
                "com.salesforce.ACTION_RESET_WEBVIEW_IF_NEEDED",
                true
            )
        }
        // Always written, even when false, so the receiver does not need to tell an absent extra
        // apart from false.
        intent.putExtra("COMING_FROM_LOGIN_ACTIVITY", comingFromLoginActivity)
        startActivity(intent)
    }
}
