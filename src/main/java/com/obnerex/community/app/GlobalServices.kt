/*
 * Process-wide service locator: bind stores the Application, and after that each service is built
 * on its first read and cached. Each service wires itself from other GlobalServices properties, so
 * one read can build a chain of dependencies. Some services are also exposed as Lazy handles
 * passed unforced into constructors, so a service can receive a dependency that is not yet built.
 * facade and featureUtils are not cached here but forwarded from AppServices, so the presenter's
 * bindFacade must run before markerScope or any facade-reading service is first touched.
 */
package com.obnerex.community.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.UrlTestManager
import com.obnerex.community.activity.login.LoginBarManager
import com.obnerex.community.activity.login.ShowLoginActivityObserver
import com.obnerex.community.ailtn.AndroidTime
import com.obnerex.community.ailtn.CommunityEventStoreManager
import com.obnerex.community.ailtn.NetworkConnectivity
import com.obnerex.community.biometrics.Biometrics
import com.obnerex.community.biometricsv2.BiometricsV2StateManager
import com.obnerex.community.data.GlobalDatabase
import com.obnerex.community.data.Logger
import com.obnerex.community.deeplink.DeepLinkManagerImpl
import com.obnerex.community.downloads.CommunityNativeDownloadManager
import com.obnerex.community.downloads.DownloadRequestProcessorImpl
import com.obnerex.community.downloads.NativeDownloadManager
import com.obnerex.community.drawer.DrawerManager
import com.obnerex.community.enhanceddomain.EnhancedDomainManager
import com.obnerex.community.faultcheck.AccessFaultManager
import com.obnerex.community.faultcheck.NavigationMemory
import com.obnerex.community.faultcheck.UriMemoryManager
import com.obnerex.community.feedback.CommunityLocalLogConsumer
import com.obnerex.community.feedback.FeedbackManager
import com.obnerex.community.hilt.GdprRedactorModule
import com.obnerex.community.hilt.LoggerModule
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.SessionRefreshCause
import com.obnerex.community.marketingcloud.MarketingCloudManagerImpl
import com.obnerex.community.navigation.FrontDoorManager
import com.obnerex.community.network.ConnectedAppSettings
import com.obnerex.community.playground.UrlManagementRepository
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManagerImpl
import com.obnerex.community.push.NotificationStatusUpdater
import com.obnerex.community.scopes.AppScope
import com.obnerex.community.scopes.BackgroundScope
import com.obnerex.community.sdk.AuthConfigUpdater
import com.obnerex.community.sdk.CommunityLoginServerManager
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.sdk.DevActionManager
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.CommunityUserManager
import com.obnerex.community.service.DedupeJob
import com.obnerex.community.service.OkHttpRestService
import com.obnerex.community.service.PlayPubNetworkConnectivityService
import com.obnerex.community.service.SecretsManager
import com.obnerex.community.service.SessionManager
import com.obnerex.community.sso.CommunityIdpManager
import com.obnerex.community.uri.ManagedUrlManagerImpl
import com.obnerex.community.uri.MatchLocationManagerImpl
import com.obnerex.community.uri.MutableManagedUrlSourceImpl
import com.obnerex.community.uri.SlashSValidator
import com.obnerex.community.webview.WebkitManager
import com.salesforce.obnerex.facade.api.FacadeCompat
import com.salesforce.obnerex.facade.api.analyticsManager
import com.salesforce.obnerex.facade.api.siteManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Target of startMainActivity and the main activity handed to CommunitySDKManager.
 */
val MAIN_ACTIVITY_CLASS: Class<CommunitiesWebviewActivity> = CommunitiesWebviewActivity::class.java

/**
 * Wraps the block in a Kotlin lazy and hands it to Testable without forcing it.
 */
fun <T> testable(block: () -> T): Testable<T> = Testable(lazy(block))

object GlobalServices {

    // Set only by bind; any read before bind, including from a lazy initializer that touches
    // application, throws UninitializedPropertyAccessException.
    lateinit var application: Application
        private set
    // Handed to DevActionManager as the analytics publishing worker's name.
    const val PUBLISH_ANALYTICS_WORKER_NAME = "SalesforceAnalyticsPublishingPeriodicWork"

    val globalScope by lazy { AppScope }

    // Logging
    internal val localLogConsumer by lazy { CommunityLocalLogConsumer(application) }
    private val androidTime: AndroidTime by lazy { AndroidTime() }

    // Kept as a Lazy so sdkManager can pass it unforced; drawerManager reads through this same
    // instance.
    internal val lazyDrawerManager: Lazy<DrawerManager> = lazy { DrawerManager() }
    val drawerManager: DrawerManager
        get() = lazyDrawerManager.value

    // Shared by the rest service, login server manager, dev actions, URL management, upgrades and
    // auth config.
    val connectedAppSettings: ConnectedAppSettings by lazy { ConnectedAppSettings(application) }

    internal val lazyOkhttpRest: Lazy<OkHttpRestService> = lazy {
        // nowInMs is read once here, so the service receives the time of its first construction as
        // a fixed Long, not a clock.
        OkHttpRestService(
            application,
            logger,
            nowInMs,
            connectedAppSettings,
            lazyLoginServerManager
        )
    }
    val okHttpRestService: OkHttpRestService
        get() = lazyOkhttpRest.value


    // First read calls sdkManager(), which itself receives this Lazy unforced; forcing
    // lazyUserManager from inside CommunitySDKManager creation would re-enter this initializer.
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
     * Sign-in and sign-out go through the user manager.
     */
    val loginManager: CommunityUserManager
        get() = userManager

    val lazyLogger: Lazy<Logger> = lazy { LoggerModule.provideCommunityLogger(GdprRedactorModule.provideGdprRedactor()) }
    val logger: Logger
        get() = lazyLogger.value

    // The manager is handed its own Lazy; reading its value during the constructor would run this
    // initializer again recursively.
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

    // loginServerManager is forced here, unlike the Lazy handles passed for user management.
    val lazyDevActionManager: Lazy<DevActionManager> = lazy {
        DevActionManager(
            application,
            lazyUserManager,
            connectedAppSettings,
            logger,
            PUBLISH_ANALYTICS_WORKER_NAME,
            loginServerManager
        )
    }

    // First read also builds deepLinkManager and prominentDisclosureManager, and reads
    // facade.marketingCloudPushes once.
    val marketingCloudManager by lazy {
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

    // Reads facade.analyticsManager once at first use, so AppServices must already hold the
    // facade.
    private val lazyMarkerScope = lazy {
        MarkerScope<GlobalMarker>(
            analyticsManager = facade.analyticsManager
        )
    }

    val markerScope: MarkerScope<GlobalMarker>
        get() = lazyMarkerScope.value

    // The V2 check runs once at first read; the result, including null when V2 is enabled, is
    // cached for the process.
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

    // Network
    val facade: FacadeCompat
        get() = AppServices.facade

    /**
     * The feature flags and features the services read.
     */
    val featureUtils: AppServices
        get() = AppServices

    val testableNetworkConnectivity = testable {
        PlayPubNetworkConnectivityService.getNetworkConnectivityService(
            application
        )
    }

    val networkConnectivity: NetworkConnectivity
        get() = testableNetworkConnectivity.value

    // Computed anew on each read, unlike services that take it as a constructor argument.
    val nowInMs: Long
        get() = androidTime.timeIntervalSince1970()

    val communityEventStoreManager by lazy {
        CommunityEventStoreManager(
            logger,
            userManager
        )
    }

    // The refresh callback ignores its argument, sets cookies, sends the all-tabs broadcast
    // restricted to this package, and always reports true; unlike cookieSetAndBroadcast it uses
    // the application context and runs wherever SessionManager calls it.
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

    val urlManagementRepository: UrlManagementRepository by lazy {
        UrlManagementRepository(
            application,
            globalScope + Dispatchers.Main,
            connectedAppSettings,
            userManager,
            okHttpRestService,
            managedUrlSource,
            featureUtils,
            markerScope,
            lazyLogger
        )
    }

    val uriMemoryManager: UriMemoryManager by lazy {
        UriMemoryManager(application)
    }

    // Receives GlobalServices itself, so it can reach other services through this object instead
    // of through constructor arguments.
    val networkCacheManager: NavigationMemory by lazy {
        NavigationMemory(
            globalScope + Dispatchers.Main,
            uriMemoryManager,
            this
        )
    }

    // Both scopes are globalScope with only the dispatcher replaced, so they keep whatever Job it
    // carries.
    val accessFaultManager: AccessFaultManager by lazy {
        AccessFaultManager(
            globalScope + Dispatchers.Main,
            globalScope + Dispatchers.IO,
            loginManager,
            uriMemoryManager,
            this,
            urlManagementRepository
        )
    }

    val upgradeManager: UpgradeManager by lazy {
        UpgradeManager(
            // Launches intents through the drawer manager's context task
            object : IntentLauncher {
                // Adapts drawerManager.launchContextTask to IntentLauncher: the callback's context
                // is the task receiver's context, read on each access.
                override fun launchContextTask(block: IntentLauncherCallback.() -> Unit) {
                    drawerManager.launchContextTask {
                        block(object : IntentLauncherCallback {
                            override val context get() = this@launchContextTask.context
                            override fun startActivity(intent: Intent) {
                                // Does nothing when that context is null.
                                context?.startActivity(intent)
                            }
                        })
                    }
                }
            },
            facade,
            userManager,
            connectedAppSettings,
            globalScope + Dispatchers.Main,
            featureUtils
        )
    }
    // Site Registry
    val managedUrlManager: ManagedUrlManagerImpl by lazy {
        ManagedUrlManagerImpl(
            application,
            facade.siteManager,
            userManager,
            featureUtils,
            globalScope + Dispatchers.Main,
            logger
        )
    }

    // Depends on managedUrlManager, so its first read builds that manager too.
    val managedUrlSource: MutableManagedUrlSourceImpl by lazy {
        MutableManagedUrlSourceImpl(
            managedUrlManager, globalScope + Dispatchers.Main
        )
    }

    val matchLocationManager: MatchLocationManagerImpl by lazy {
        MatchLocationManagerImpl(
            application,
            facade.siteManager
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
    val notificationStatusUpdater: NotificationStatusUpdater by lazy {
        NotificationStatusUpdater(
            facade,
            deepLinkManager
        )
    }

    val enhancedDomainManager: EnhancedDomainManager by lazy {
        EnhancedDomainManager(
            application,
            this
        )
    }

    // Created by GlobalDatabase.create on first read and kept for the process.
    val database: GlobalDatabase by lazy {
        GlobalDatabase.create(application)
    }

    // Gets GlobalServices itself along with Default and Main scopes.
    val idpManager: CommunityIdpManager by lazy {
        CommunityIdpManager(
            application,
            logger,
            globalScope + Dispatchers.Default,
            globalScope + Dispatchers.Main,
            this
        )
    }

    val urlTestManager: UrlTestManager by lazy {
        UrlTestManager(
            application,
            idpManager,
            globalScope + Dispatchers.Main,
            userManager,
            logger,
            networkCacheManager,
            uriMemoryManager,
            lazyLoginServerManager
        )
    }

    val loginBarManager: LoginBarManager by lazy { LoginBarManager() }

    val slashSValidator: SlashSValidator by lazy {
        SlashSValidator(application)
    }

    // Same steps as sessionManager's callback, but run through DedupeJob on Dispatchers.Default
    // with a caller-supplied Context; a null context skips the broadcast yet still yields true.
    val cookieSetAndBroadcast: DedupeJob<Boolean, Context> by lazy {
        DedupeJob(globalScope + Dispatchers.Default) { context ->
            logger.i("Cookie refreshing")
            userManager.setCookies(SessionRefreshCause.OAuthBridgeInterface)
            logger.i("Preparing reload request")
            context?.let {
                logger.i("Sending reload request")
                it.sendBroadcast(
                    Intent("com.obnerex.community.navigation.alltabs").setPackage(
                        it.packageName
                    )
                )
            }
            true
        }
    }

    val mobileAuthRedirect: DedupeJob<Boolean, Context> by lazy {
        // The lambda's Context argument is unused; the redirect always runs against application,
        // with a fresh trace session from featureUtils on each run.
        DedupeJob(globalScope + Dispatchers.Default) {
            userManager.getAppRedirectExecution(
                application,
                traceSession = featureUtils.createTraceSession()
            )
        }
    }

    val secretsManager: SecretsManager by lazy {
        SecretsManager(
            facade
        )
    }

    // First read builds slashSValidator, secretsManager and both DedupeJobs if they are not yet
    // built.
    val authConfigUpdater by lazy {
        AuthConfigUpdater(
            connectedAppSettings,
            userManager,
            slashSValidator,
            cookieSetAndBroadcast,
            secretsManager,
            logger,
            mobileAuthRedirect,
            featureUtils
        )
    }

    // Reads userManager.authKey and isLoggedIn at first use and builds its own
    // DownloadRequestProcessorImpl; AppServices.sites must already be bound, which the presenter
    // does in onCreate.
    internal val baseDownloadManager by lazy {
        CommunityNativeDownloadManager(
            application,
            userManager.authKey,
            userManager.isLoggedIn,
            markerScope,
            downloadRequestProcessor = DownloadRequestProcessorImpl(
                context = application,
                restService = okHttpRestService,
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
            featureUtils,
            baseDownloadManager
        )
    }

    // Starts collection in BackgroundScope and drops the Job, so the caller cannot cancel it; it
    // ends only when the flow completes, fails or BackgroundScope is cancelled.
    fun <T> Flow<T>.globalCollect() {
        BackgroundScope.launch { collect() }
    }

    val frontDoorManager: FrontDoorManager by lazy {
        FrontDoorManager(
            userManager,
            featureUtils,
            deepLinkManager,
            communityEventStoreManager,
            globalScope + Dispatchers.IO,
            markerScope,
            accessFaultManager
        )
    }

    // Network Config
    val webKitManager by lazy {
        // Receives the user manager unforced.
        WebkitManager(lazyUserManager)
    }

    val prominentDisclosureManager: ProminentDisclosureManagerImpl by lazy {
        ProminentDisclosureManagerImpl(
            application,
            userManager,
            markerScope,
            featureUtils
        )
    }

    // Biometrics
    val biometricsV2StateManager by lazy {
        BiometricsV2StateManager(
            logger = logger,
            facade = facade,
            ioScope = globalScope + Dispatchers.IO
        )
    }

    // Calls createInstance on every call, passing facade forced and Lazy handles for the other
    // managers, then returns CommunitySDKManager.instance; userManager's initializer calls this
    // too.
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

    // Runs block in globalScope with whatever dispatcher that scope carries; the caller owns the
    // returned Job.
    fun globalLaunch(block: suspend CoroutineScope.() -> Unit): Job =
        globalScope.launch(block = block)

    // Must run before any service is read; the presenter calls it first in onCreate.
    fun bind(application: Application) {
        this.application = application
    }

    internal fun Activity.startMainActivity(
        refreshIfNeeded: Boolean = false,
        deeplinkIntent: Intent? = null,
        comingFromLoginActivity: Boolean = false
    ) {
        logger.i("Launching the main screen for the application")

        // A deeplink intent is copied, keeping its action, data and extras, and only its component
        // is pointed at the main activity.
        val intent = if (deeplinkIntent == null) {
            Intent(this, MAIN_ACTIVITY_CLASS)
        } else {
            Intent(deeplinkIntent)
                .setClassName(application, MAIN_ACTIVITY_CLASS.name)
        }
        intent.setPackage(GlobalServices.application.packageName)
        // Assigning flags replaces any copied from the deeplink; CLEAR_TOP with SINGLE_TOP
        // delivers the intent to an existing main activity instance through onNewIntent instead of
        // recreating it.
        intent.flags =
            (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The reset extra is added only when requested, while the login flag is always written.
        if (refreshIfNeeded) {
            intent.putExtra(
                "com.salesforce.ACTION_RESET_WEBVIEW_IF_NEEDED",
                true
            )
        }
        intent.putExtra("COMING_FROM_LOGIN_ACTIVITY", comingFromLoginActivity)
        startActivity(intent)
    }
}
