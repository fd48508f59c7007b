/*
 * Extends the Salesforce mobile SDK manager with community-specific startup, logout cleanup, app
 * lifecycle handling and app naming. createInstance builds a single instance, and its constructor
 * runs setupInstance to register that instance as the SDK singleton, bind facade options, start
 * native init and attach a push receiver, then caches login options and the login server manager.
 * Both logout overloads clear session state, the user image cache and WebView cookies before
 * handing off to the base class. The background and foreground callbacks end or start the app
 * session marker and flip the shared appInBackground flag.
 */
package com.obnerex.community.sdk

import android.accounts.Account
import android.app.Activity
import android.app.Application
import android.content.Context
import android.webkit.CookieManager
import com.meltafen.facade.extensions.BuildTypeX
import com.meltafen.facade.extensions.getBuildTypeX
import com.obnerex.community.ailtn.buildEventAttr
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.cache.ImageCache
import com.obnerex.community.data.Logger
import com.obnerex.community.drawer.DrawerManager
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.extensions.setEventAttributes
import com.obnerex.community.msdk.sdk.bindMsdkFacadeOptions
import com.obnerex.community.push.PushPresenter
import com.obnerex.community.scopes.BackgroundScope
import com.obnerex.community.scopes.InstrumentationScope
import com.obnerex.community.security.CommunitySecurity
import com.obnerex.community.service.CommunityUserManager
import com.obnerex.community.service.OkHttpRestService
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.auth.OAuth2
import com.salesforce.androidsdk.config.LoginServerManager
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.util.EventsObservable
import com.salesforce.obnerex.facade.api.FacadeCompat
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.jvm.JvmStatic

class CommunitySDKManager private constructor(context: Context,
                                              mainActivity: Class<out Activity>,
                                              loginActivity: Class<out Activity>,
                                              application: Application,
                                              private val lazyDevActionManager: Lazy<DevActionManager>,
                                              private val facade: FacadeCompat,
                                              private val lazyUserManager: Lazy<CommunityUserManager>,
                                              lazyRestService: Lazy<OkHttpRestService>,
                                              lazyDrawerManager: Lazy<DrawerManager>,
                                              lazyLogger: Lazy<Logger>,
                                              private val lazyLoginServerManager: Lazy<CommunityLoginServerManager>
) :
        SalesforceSDKManager(context, mainActivity, loginActivity) {

    /**
     * Runs under the companion lock and assigns sdkInstance before the base-class registration and
     * native init, so the companion instance getter already returns this object while those calls
     * run.
     */
    private fun setupInstance(application: Application,
                              mainActivity: Class<out Activity>,
                              loginActivity: Class<out Activity>,
                              lazyRestService: Lazy<OkHttpRestService>,
                              lazyDrawerManager: Lazy<DrawerManager>
    ) {
        synchronized(lock) {
            sdkInstance = this@CommunitySDKManager
            bindMsdkFacadeOptions(GlobalServices.facade, this)
            setInstance(sdkInstance)
            initNative(context, mainActivity, loginActivity)
            // getAppName fills and caches appName here on first use; appName's null initializer
            // has already run because it is declared above the init block.
            setAiltnAppName(getAppName())
            setPushNotificationReceiver(PushPresenter(application, GlobalServices.facade, lazyUserManager, lazyRestService, lazyDrawerManager))
            EventsObservable.get().notifyEvent(EventsObservable.EventType.AppCreateComplete)
            // Asks the OAuth flow to also return the domain, session and cookie keys listed in the
            // companion.
            setAdditionalOauthKeys(additionalRequestedOauthKeys)
            SalesforceAnalyticsManager.setAnalyticsPublishingType(SalesforceAnalyticsManager.SalesforceAnalyticsPublishingType.PublishDisabled)
        }
    }

    private val loginOptions: ClientManager.LoginOptions
    private var loginServerManager: LoginServerManager
    private var appName: String? = null

    /**
     * Property initializers run in declaration order, so appName is set before this block, while
     * loginOptions and loginServerManager get their values only after setupInstance returns.
     */
    init {
        setupInstance(application, mainActivity, loginActivity, lazyRestService, lazyDrawerManager)
        // Built once through the two-argument override below with empty jwt and url, then handed
        // out unchanged by the no-argument getLoginOptions.
        loginOptions = getLoginOptions("", "")
        // Resolves the lazy here; setLoginServerManager can later replace the value
        // getLoginServerManager returns.
        loginServerManager = lazyLoginServerManager.value
    }

    override fun provideAppName(): String? = getAppName()

    /**
     * The current user is read when the cache is built, which in logoutCleanup happens before
     * setUserToLoggedOut is launched; the actual clearing runs asynchronously on globalLaunch.
     */
    private fun deleteUserImageCache() {
        val cache = ImageCache(context, GlobalServices.markerScope, lazyUserManager.value.user)
        GlobalServices.globalLaunch { cache.clearUserImageCache() }
    }

    override fun logout(frontActivity: Activity?, showLoginPage: Boolean) {
        logoutCleanup()
        super.logout(frontActivity, showLoginPage)
    }

    override fun logout(account: Account?, frontActivity: Activity?, showLoginPage: Boolean, reason: OAuth2.LogoutReason) {
        logoutCleanup()
        super.logout(account, frontActivity, showLoginPage, reason)
    }

    /**
     * Runs before either base logout: session cleanup, image cache removal and cookie removal
     * start first, then the logged-out state is set in the background.
     */
    private fun logoutCleanup() {
        CommunitySecurity.cleanSession()
        deleteUserImageCache()
        removeAllCookies()

        // Launched on BackgroundScope, so it may finish after the base logout has already
        // returned.
        BackgroundScope.launch { GlobalServices.userManager.setUserToLoggedOut() }
    }

    override fun isDevSupportEnabled(): Boolean = lazyDevActionManager.value.isDevSupportEnabled

    override fun getLoginOptions(): ClientManager.LoginOptions = loginOptions

    /**
     * Replaces a null additionalParameters map with an empty one, so callers can add entries
     * without a null check.
     */
    override fun getLoginOptions(jwt: String?, url: String?): ClientManager.LoginOptions {
        return super.getLoginOptions(jwt, url).apply {
            additionalParameters = additionalParameters ?: HashMap()
        }
    }

    /**
     * Copies the base actions into an insertion-ordered map, lets additionalDevActions extend it,
     * and returns a fresh LinkedHashMap of the result; the calling thread blocks until this
     * finishes.
     */
    override fun getDevActions(frontActivity: Activity): LinkedHashMap<String, DevActionHandler> =
            runBlocking {
                val devActions = LinkedHashMap<String, DevActionHandler>(super.getDevActions(frontActivity))
                val additionalActions = runBlocking {
                    additionalDevActions(this@CommunitySDKManager, frontActivity, devActions)
                }
                LinkedHashMap(additionalActions)
            }

    override fun getDevSupportInfos(): List<String> = lazyDevActionManager.value.devSupportInfo

    public override fun setAppName(appName: String?) {
        this.appName = appName
    }

    /**
     * On first call reads the package label, falling back to the platform unknownName string when
     * applicationInfo is null, sanitizes it through buildAppName and caches it; any exception is
     * logged and an empty string is returned instead of throwing.
     */
    fun getAppName(): String? = runCatching {
        if (appName == null) {
            val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            val name = appContext.getString(packageInfo.applicationInfo?.labelRes ?: android.R.string.unknownName)
            setAppName(buildAppName(name))
        }
        appName
    }.onFailure {
        GlobalServices.logger.w("Package info could not be retrieved", it)
    }.getOrDefault("")

    override fun getLoginServerManager(): LoginServerManager = loginServerManager

    fun setLoginServerManager(loginServerManager: LoginServerManager) {
        this.loginServerManager = loginServerManager
    }

    private fun removeAllCookies() {
        // The null callback means removal is started but not awaited.
        CookieManager.getInstance().removeAllCookies(null)
    }

    /**
     * Ends the AppSession marker, marks the app as backgrounded, persists cookies with flush (a
     * failure is only logged), then records instrumentation asynchronously.
     */
    override fun onAppBackgrounded() {
        super.onAppBackgrounded()
        GlobalServices.markerScope.end(GlobalMarker.AppSession)
        appInBackground = true
        try {
            GlobalServices.logger.i("Flushing cookies")
            CookieManager.getInstance().flush()
        } catch (t: Throwable) {
            GlobalServices.logger.i("Flushing cookies failed")
        }
        InstrumentationScope.launch { instrumentAppBackgrounded() }
    }

    /**
     * Clears the background flag and updates the session manager synchronously, starts a new
     * AppSession marker tagged with user attributes, then refreshes the session off the calling
     * thread.
     */
    override fun onAppForegrounded() {
        super.onAppForegrounded()
        appInBackground = false
        GlobalServices.sessionManager.update()
        GlobalServices.markerScope.start(GlobalMarker.AppSession) { setEventAttributes(buildEventAttr(GlobalServices.userManager)) }
        BackgroundScope.launch {
            refreshForegroundSession()
        }
    }


    /**
     * The body is empty, so the base class's navigation visibility handling never runs for any
     * activity.
     */
    override fun setViewNavigationVisibility(activity: Activity) {
    }

    companion object {
        /**
         * Reading instance before createInstance has run throws
         * UninitializedPropertyAccessException, since this is lateinit.
         */
        lateinit var sdkInstance: CommunitySDKManager
        val communityContainer = "CommunityHybridContainer"
        const val CLIENT_SRC = "clientSrc"
        const val SID = "sid"
        const val SID_CLIENT = "sid_Client"
        const val CONTENT_SID = "content_sid"
        const val LIGHTNING_SID = "lightning_sid"
        const val LIGHTNING_DOMAIN = "lightning_domain"
        const val VF_DOMAIN = "visualforce_domain"
        const val CONTENT_DOMAIN = "content_domain"
        const val SID_COOKIE_NAME = "sidCookieName"
        const val SECURE_HAS_SID = "__Secure-has-sid"
        const val COOKIE_CLIENT_SRC = "cookie-$CLIENT_SRC"
        const val COOKIE_SID_CLIENT = "cookie-$SID_CLIENT"

        /**
         * Process-wide flag written by the lifecycle callbacks: true after onAppBackgrounded,
         * false after onAppForegrounded.
         */
        var appInBackground = false

        /**
         * Passed to setAdditionalOauthKeys during setup; two entries are built from the cookie-
         * prefix, giving cookie-clientSrc and cookie-sid_Client.
         */
        private val additionalRequestedOauthKeys = listOf(
            LIGHTNING_DOMAIN,
            VF_DOMAIN,
            LIGHTNING_SID,
            CONTENT_DOMAIN,
            CONTENT_SID,
            COOKIE_CLIENT_SRC,
            COOKIE_SID_CLIENT,
            SID_COOKIE_NAME,
            SECURE_HAS_SID
        )

        /**
         * Shared by createInstance and setupInstance, so construction and singleton registration
         * cannot interleave across threads.
         */
        private val lock = Any()

        val instance: CommunitySDKManager get() = sdkInstance

        /**
         * Joins three hyphen-separated parts: the container name, a bundle id chosen by build type
         * (only Playground differs), and the sanitized label.
         */
        @JvmStatic
        fun buildAppName(baseAppName: String): String {
            // remove non ASCII and non printable chars and white space
            val sanitizedAppName = baseAppName.replace("\\P{ASCII}|\\P{Print}".toRegex(), "").replace(" ", "")
            val bundleId = when (GlobalServices.facade.getBuildTypeX()) {
                is BuildTypeX.Playground -> "com.obnerex.mycommunity.playgroundcommunity"
                else -> "com.obnerex.mycommunity.C00DDn00000722mKMAQ.A0OTDn000000GoeAOAS"
            }
            // Example: a label "My App é" on a Playground build gives
            // "CommunityHybridContainer-com.obnerex.mycommunity.playgroundcommunity-MyApp".
            return "$communityContainer-$bundleId-$sanitizedAppName"
        }

        /**
         * Only the first call constructs anything; later calls return without effect, and their
         * arguments are ignored.
         */
        @Synchronized
        fun createInstance(
                context: Context,
                mainActivity: Class<out Activity>,
                loginActivity: Class<out Activity>,
                application: Application,
                lazyDevActionManager: Lazy<DevActionManager>,
                facade: FacadeCompat,
                lazyUserManager: Lazy<CommunityUserManager>,
                lazyRestService: Lazy<OkHttpRestService>,
                lazyDrawerManager: Lazy<DrawerManager>,
                lazyLogger: Lazy<Logger>,
                lazyLoginServerManager: Lazy<CommunityLoginServerManager>
        ) {
            synchronized(lock) {
                // Guards against a second construction, which would rerun native init and
                // re-register the SDK singleton.
                if (!this::sdkInstance.isInitialized) {
                    sdkInstance = CommunitySDKManager(context, mainActivity, loginActivity, application, lazyDevActionManager, facade, lazyUserManager, lazyRestService, lazyDrawerManager, lazyLogger, lazyLoginServerManager)
                }
            }
        }
    }
}
