/*
 * Keeps the app's signed-in or guest session for a Salesforce Mobile SDK community app and keeps
 * the WebView's session cookies in step with it. One state flow holds the current user and REST
 * client. refreshUserSessionInfo rebuilds that state from the SDK's current account, both on
 * demand and hourly while getSessionUpdates is being collected. user, authState, authKey,
 * isLoggedIn and analyticsManager are derived from that state or published alongside it.
 * setCookies sets hybrid-auth cookies and, on a later call, runs a frontdoor fetch before them,
 * steered by a flag that resetSessionRefreshFallbackCriteria clears; logout, login, URL resolution
 * and client or analytics lookups read the same state.
 */
package com.obnerex.community.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.CookieManager

import com.obnerex.community.activity.login.ShowLoginActivityObserver
import com.obnerex.community.ailtn.InternalBridgeJsInterface
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.biometricsv2.BiometricsV2Repository
import com.obnerex.community.data.Logger
import com.obnerex.community.datastore.globalData
import com.obnerex.community.marker.CommunityLogoutReason
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.SessionRefreshCause
import com.obnerex.community.marker.StartMode
import com.obnerex.community.marker.extensions.setHybridAuthCookiesMarker
import com.obnerex.community.model.AuthState
import com.obnerex.community.model.User
import com.obnerex.community.proto.GlobalData
import com.obnerex.community.scopes.AppScope
import com.obnerex.community.scopes.BackgroundScope
import com.obnerex.community.scopes.InstrumentationScope
import com.obnerex.community.security.CommunitySecurity
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.rest.RestClient
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Session manager behind UserManager; it uses the SDK manager for accounts and clients and the
 * marker scope for instrumentation, and clearCookiesManager defaults to an implementation built
 * from the same logger and marker scope.
 */
open class CommunityUserManager(
    val sdkManager: SalesforceSDKManager,
    internal val logger: Logger,
    private val markerScope: MarkerScope<GlobalMarker>,
    val clearCookiesManager: ClearCookiesManager = ClearCookiesManagerImpl(
        logger = logger,
        markerScope = markerScope
    )
) : UserManager {

    /**
     * Job of the running hourly refresh loop, or null when no loop has been launched or it was
     * stopped.
     */
    private var refreshJob: Job? = null
    /**
     * Set after a successful hybrid-auth step in setCookies, so the next setCookies first runs the
     * frontdoor fallback; cleared after that fallback succeeds or by
     * resetSessionRefreshFallbackCriteria.
     */
    private var shouldRetryWithFrontdoor = false
    /**
     * Guards refreshSessionLoop against a second concurrent loop and doubles as its stop signal.
     */
    private var started = false
    private val unauthenticatedAnalytics = SalesforceAnalyticsManager.getUnauthenticatedInstance()
    /**
     * Shared instance returned by getJsonCredentials for guests, so every guest call gets the same
     * object.
     */
    private val emptyJson: JSONObject = JSONObject("{}")
    /**
     * Null until a refresh, getRestClient or updateRestClientAndUser publishes a session;
     * afterwards it always holds a user (LoggedIn or Guest) and the client that goes with it.
     */
    private val sessionState = MutableStateFlow<UserSessionInfo?>(null)
    private val tokenRefreshService = TokenRefreshServiceImpl(sdkManager)
    private val biometricsV2Repository = BiometricsV2Repository(
        GlobalServices.application.globalData
    )

    /**
     * Becomes true after the first refreshUserSessionInfo completes, or when a collector of
     * getSessionUpdates sees a non-null session; awaitUserReady suspends on it.
     */
    override val ready: MutableStateFlow<Boolean> = MutableStateFlow(false)

    @Deprecated("This method is intended for limited internal usage; do not use it to access an analytics manager!")
    open val analyticsManager: MutableStateFlow<SalesforceAnalyticsManager?> =
        MutableStateFlow(null)

    override val isLoggedIn: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Emits the token of each published session whose account has one; sessions without a token
     * emit nothing, and with a replay of one a new subscriber gets the latest token. Sharing
     * starts on the first subscriber and then keeps running in BackgroundScope.
     */
    override val authKey: SharedFlow<String> =
        sessionState
            .filterNotNull()
            .mapNotNull { it.user.userAccount?.authToken }
            .shareIn(BackgroundScope, SharingStarted.Lazily, 1)

    /**
     * Guest both before any session is published and for guest sessions.
     */
    override val user: User get() = sessionState.value?.user ?: User.Guest

    /**
     * Logging out takes precedence, so during an SDK logout the state is LoggingOut even while the
     * user is still LoggedIn.
     */
    override val authState: AuthState get() = if (sdkManager.isLoggingOut) {
        AuthState.LoggingOut
    } else {
        when (user) {
            is User.LoggedIn -> AuthState.IsLoggedIn
            is User.Guest -> AuthState.NotLoggedIn
        }
    }

    override suspend fun refresh() {
        withContext(BackgroundScope.coroutineContext) {
            refreshUserSessionInfo()
        }
    }

    /**
     * Compares the SDK's current account and client with the published session and republishes
     * only on a change or before the first ready; it always ends by marking ready.
     */
    private suspend fun refreshUserSessionInfo() {
        markerScope.start(GlobalMarker.UserAndClientRefresh)

        var account: UserAccount?
        var restClient: RestClient?
        var clientInfo: RestClient.ClientInfo?

        account = withContext(BackgroundScope.coroutineContext) {
            // If reading the SDK's current user throws, the account is rebuilt from the published
            // user's bundle, or null for a guest, so a failed read does not by itself log the user
            // out.
            try {
                sdkManager.userAccountManager.currentUser
            } catch (e: Throwable) {
                if (user is User.Guest) null else UserAccount(user.bundle)
            }
        }

        val accountBundle = account?.toBundle() ?: Bundle()
        val currentUserInfo = sessionState.value
        // The published account is rebuilt from its bundle so it can be compared with the SDK's
        // account using UserAccount equality.
        val currentUserUserAccount = if (currentUserInfo?.user is User.LoggedIn) {
            UserAccount(currentUserInfo.user.bundle)
        } else {
            null
        }

        when {
            // if the accounts are not the same, we know something needs to be updated
            account != currentUserUserAccount || !ready.value -> {
                when {
                    account == null -> {
                        logger.i("User is guest")
                        restClient = sdkManager.clientManager.peekUnauthenticatedRestClient()
                        clientInfo = restClient.clientInfo
                    }

                    else -> {
                        try {
                            restClient = sdkManager.clientManager.peekRestClient(account)
                            clientInfo = restClient.clientInfo
                            logger.i("User is logged in")
                        } catch (e: ClientManager.AccountInfoNotFoundException) {
                            restClient = sdkManager.clientManager.peekUnauthenticatedRestClient()
                            clientInfo = restClient.clientInfo
                            logger.i("User is guest")
                            markerScope.mark(GlobalMarker.SessionAccountNotFound)
                            account = null
                        }
                    }
                }
            }
            // if the accounts are the same, check the client info
            else -> {
                // Same account and already ready: the published client is reused, so the check
                // below passes and nothing is republished.
                restClient = currentUserInfo?.restClient
                clientInfo = restClient?.clientInfo
            }
        }

        // Up to date only after the first refresh and when both the client and its client info
        // equal the published ones.
        val isClientInfoUpToDate = ready.value
                && restClient == currentUserInfo?.restClient
                && clientInfo == currentUserInfo?.restClient?.clientInfo

        when {
            isClientInfoUpToDate -> Unit
            // Client info has changed
            else -> {
                logger.i("Client info has changed")
                when (account) {
                    null -> {
                        setUserToLoggedOut(restClient)
                    }
                    else -> {
                        // Identified by the account's community-level filename suffix, with the
                        // account bundle as its info.
                        val user = User.LoggedIn(
                            id = account.communityLevelFilenameSuffix,
                            info = accountBundle
                        )

                        UserSessionInfo(user, restClient).apply {
                            // Device attributes are set before the session is emitted; analytics
                            // and isLoggedIn follow the session, so collectors of the session flow
                            // can see the new user before those two update.
                            InternalBridgeJsInterface.setDeviceAttributes(this.user)
                            sessionState.emit(this)
                            analyticsManager.emit(SalesforceAnalyticsManager.getInstance(account))
                            isLoggedIn.emit(user is User.LoggedIn)
                        }
                    }
                }
            }
        }
        // Set after the publishing steps, so awaitUserReady resumes only once the first session
        // has been emitted.
        if (!ready.value) {
            ready.value = true
        }
        markerScope.end(GlobalMarker.UserAndClientRefresh)
    }

    /**
     * Publishes a guest session with the given client, which defaults to the SDK's unauthenticated
     * client evaluated at call time, and switches analytics to the unauthenticated instance.
     */
    internal suspend fun setUserToLoggedOut(
        newRestClient: RestClient? = sdkManager.clientManager.peekUnauthenticatedRestClient()
    ) {
        // Read before the guest session is emitted, because afterwards user is always Guest;
        // session cookies are cleared only on a real logged-in to guest change.
        val wasLoggedIn = user is User.LoggedIn

        // Set user to guest
        InternalBridgeJsInterface.setDeviceAttributes(User.Guest)
        sessionState.emit(UserSessionInfo(User.Guest, newRestClient))
        analyticsManager.emit(unauthenticatedAnalytics)

        if (wasLoggedIn) {
            clearCookiesManager.clearSessionCookies()
        }

        isLoggedIn.emit(false)
    }

    override suspend fun awaitUserReady() {
        ready.first { it }
    }

    /**
     * Ends the running SessionRefresh marker and then fetches cookies through the frontdoor for
     * the active site; returns false only when no active site URL is known.
     */
    private suspend fun handleFrontdoorFallbackCookies(userAccount: UserAccount, cause: SessionRefreshCause): Boolean {
        markerScope.end(GlobalMarker.SessionRefresh, FrontdoorFallbackCookiesEndSessionRefresh(cause))
        markerScope.start(GlobalMarker.RefreshWithFrontDoor, mode = StartMode.Always, block = FrontdoorFallbackCookiesStart(cause))

        val site = AppServices.sites.active.value?.url

        if (site == null) {
            logger.e("unable to perform frontdoor fallback, site url is null")
            markerScope.markError(GlobalMarker.SessionRefreshError, FrontdoorFallbackCookiesMarkError)
            return false
        }

        withContext(BackgroundScope.coroutineContext) {
            FrontdoorFallbackCookiesFetch(site, userAccount)()

            // Flushes the fetched cookies from memory to the WebView's persistent store before the
            // marker is ended.
            CookieManager.getInstance().flush()
        }

        markerScope.end(GlobalMarker.RefreshWithFrontDoor, FrontdoorFallbackCookiesEndRefreshWithFrontDoor(cause))

        return true
    }

    /**
     * Refreshes the token and REST client, then writes sid cookies; returns false when there is no
     * token afterwards or no client could be obtained.
     */
    private suspend fun handleHybridAuthCookies(cause: SessionRefreshCause): Boolean {
        val client = withContext(BackgroundScope.coroutineContext) {
            // Runs on the background context because updateRestClientAndUser performs a token
            // refresh synchronously.
            updateRestClientAndUser()
        }

        val account = sdkManager.userAccountManager.currentUser

        if (account?.authToken == null || client == null) {
            markerScope.markError(GlobalMarker.SessionRefreshError, HybridAuthCookiesMarkError)
            return false
        }

        markerScope.start(GlobalMarker.SessionRefresh, mode = StartMode.Always, block = HybridAuthCookiesStart(cause))

        // Cookies are written on the app scope's context, not on the background one used above.
        withContext(AppScope.coroutineContext) {
            updateSessionCookies()
        }

        return true
    }

    /**
     * Worked order: the first call with a fresh flag runs only the hybrid step and sets the flag;
     * the next call runs the frontdoor fallback, clears the flag, runs the hybrid step and sets it
     * again. A failure returns false and leaves the flag as it was at that point. Any exception is
     * logged, marked as an error and yields false.
     */
    suspend fun setCookies(
        cause: SessionRefreshCause
    ): Boolean {
        logger.i("Session Refresh Initiated by ${cause.name}")

        val account = sdkManager.userAccountManager.currentUser

        // Without a current account token neither step can work, so the call fails before touching
        // the flag.
        if (account?.authToken == null) {
            markerScope.markError(GlobalMarker.SessionRefreshError, SetCookiesMarkNullTokenError)
            return false
        }

        try {
            if (shouldRetryWithFrontdoor) {
                // If the fallback fails the flag stays set, so the next call tries the frontdoor
                // again.
                if (!handleFrontdoorFallbackCookies(account!!, cause)) {
                    return false
                }

                shouldRetryWithFrontdoor = false
            }

            if (!handleHybridAuthCookies(cause)) {
                return false
            }

            shouldRetryWithFrontdoor = true

            markerScope.mark(GlobalMarker.SessionCookiesSet)
        } catch (e: Throwable) {
            logger.e("Session Cookies failed", e)
            markerScope.markError(GlobalMarker.SessionRefreshError, SetCookiesMarkThrownError(e))
            return false
        }

        return true
    }

    /**
     * The redirect back into the app after a mobile sign-in: the user's session cookies are set in the WebView
     * again. False when that fails or no one is signed in.
     */
    suspend fun getAppRedirectExecution(context: Context, traceSession: String): Boolean {
        logger.i("App redirect, trace session $traceSession")
        // Returns setCookies' result for this cause, so a pending frontdoor fallback also runs
        // here.
        return setCookies(SessionRefreshCause.OAuthBridgeInterface)
    }

    /**
     * Closes both refresh markers with the given error and clears the flag, so the next setCookies
     * runs only the hybrid step.
     */
    fun resetSessionRefreshFallbackCriteria(error: Error?) {
        markerScope.end(GlobalMarker.SessionRefresh, ResetFallbackCriteriaEndSessionRefresh(error))
        markerScope.end(GlobalMarker.RefreshWithFrontDoor, ResetFallbackCriteriaEndRefreshWithFrontDoor(error))

        shouldRetryWithFrontdoor = false
    }

    /**
     * Re-checks the session once, then every interval (one hour by default) until started is
     * cleared or the job is cancelled; a second call while a loop runs returns immediately.
     */
    private suspend fun refreshSessionLoop(interval: Long = USER_REFRESH_TIME) {
        if (started) return
        started = true
        while (started) {
            logger.i("Checking if user state has changed")
            refreshUserSessionInfo()
            delay(interval)
        }
    }

    /**
     * Collecting starts the refresh loop and the end of each collection stops it, so refreshes run
     * while this flow is collected.
     */
    override fun getSessionUpdates(): Flow<UserSessionInfo?> {
        return sessionState.asStateFlow()
            .onStart { startSessionUpdates() }
            // The state's first value is null until a refresh publishes a session; only a session
            // makes the user ready.
            .onEach { if (it != null && !ready.value) ready.emit(true) }
            .onCompletion { stopSessionUpdates() }
    }

    override fun startSessionUpdates() {
        refreshJob = BackgroundScope.launch { refreshSessionLoop() }
    }

    override fun stopSessionUpdates() {
        // Clearing started ends the loop even if the cancel below reaches a different job; the
        // cancel also interrupts a pending delay.
        started = false
        refreshJob?.cancel()
        refreshJob = null
    }

    override suspend fun logout(
        frontActivity: Activity?,
        showLoginPage: Boolean,
        reason: CommunityLogoutReason
    ) {
        // Launched without waiting, so push disabling can finish after logout has returned.
        resetMarketingCloudPush()

        val analyticsManager = this.unauthenticatedAnalytics.analyticsManager

        reason.mark(
            markerScope = markerScope,
            analyticsManager = analyticsManager,
            instrumentationScope = InstrumentationScope
        )

        // Suspends until a session has been published, so a logout requested before the first
        // refresh waits for it.
        val user = sessionState.filterNotNull().first().user

        if (user is User.LoggedIn) {
            logger.i("The user is about to be logged out.")

            // Keeps an accepted biometric enrollment across logout and resets any other status to
            // NONE.
            if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
                val status = biometricsV2Repository.biometricsV2EnrollmentStatus().first()
                if (status != GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED) {
                    biometricsV2Repository.persistBiometricsV2Enrollment(GlobalData.BiometricsV2EnrollmentStatus.NONE)
                }
            }

            // The app's session data is cleaned before the SDK logs the account out, and the guest
            // state is published after that.
            CommunitySecurity.cleanSession(user)
            sdkManager.logout(
                /* account = */ sdkManager.userAccountManager.currentAccount,
                /* frontActivity = */ frontActivity,
                /* showLoginPage = */ showLoginPage,
                /* reason = */ reason.logoutReason
            )

            setUserToLoggedOut()
            logger.i("The user is logged out. They may see the login activity now.")
        }

        // Runs for guests too, so every logout clears all cookies.
        clearCookiesManager.clearAllCookies()
    }

    /**
     * Resets the Marketing Cloud push client in the background.
     */
    private fun resetMarketingCloudPush() {
        BackgroundScope.launch {
            // Push is disabled only when both registrations report true.
            if (RegistrationManager.isOssRegistered &&
                RegistrationManager.isMcRegistered()) {
                SFMCSdk.getInstance().mp { it.pushMessageManager.disablePush() }
                    .log(MarketingCloudPush::class)
            }
        }
    }

    override suspend fun removeSessionSidCookies() {
        // Does nothing without a current user; the sid cookie name comes from the account's extra
        // OAuth values and defaults to "sid".
        sdkManager.userAccountManager.currentUser?.let { account ->
            val cookieName = account.asReducedUserAccount()
                .additionalOauthValues["sidCookieName"]
                ?: "sid"
            val communityUrl = account.communityUrl

            // Both cookies are cleared on the community URL by setting them with empty values.
            clearCookiesManager.clearCookies(
                listOf(
                    SetCookie(communityUrl, cookieName, ""),
                    SetCookie(communityUrl, "__Secure-has-sid", "")
                )
            )
        }
    }

    override suspend fun updateSessionCookies() {
        // Does nothing without a current user; otherwise it writes sid cookies from the reduced
        // account and then records the hybrid-auth cookie marker.
        sdkManager.userAccountManager.currentUser?.let { account ->
            setSidCookies(account.asReducedUserAccount())
            markerScope.setHybridAuthCookiesMarker(account)
        }
    }

    override fun login(
        context: Context,
        appRestartNecessary: Boolean,
        clearCookies: Boolean,
        onComplete: () -> Unit
    ) {
        logger.i("The login activity is about to be started.")

        // Runs on the app scope so the cookie clearing finishes before the login flow starts.
        AppScope.launch {
            if (clearCookies) {
                sdkManager.clearWebviewCookies()
                CookieManager.getInstance().flush()

                // Clear ASapp shared cookies
                clearCookiesManager.clearASAppSharedCookies()
            }

            CommunityUserManagerLogin(clearCookies, this@CommunityUserManager, context, appRestartNecessary, onComplete)()
        }
    }

    override suspend fun resolveUrl(path: String): String {
        // Prefers the published session's client and peeks one from the SDK otherwise; when there
        // is no client info the path is returned unchanged.
        val clientInfo = sessionState.value?.restClient?.clientInfo ?: msdkGetRestClient().clientInfo
        return if (clientInfo != null) clientInfo.resolveUrl(path).toString() else path
    }

    /**
     * Builds the instance URL plus "/secur/frontdoor.jsp" with sid, retURL and display=touch query
     * parameters.
     */
    override suspend fun getFrontdoorUrl(url: String): String {
        val account = sdkManager.userAccountManager.currentUser
        var sid: String? = null
        var instanceUrl: String?

        try {
            sid = account.authToken
            instanceUrl = account.instanceServer
        } catch (e: Throwable) {
            logger.w("Failed to get instanceUrl from client, using user")
            instanceUrl = url
        }

        // If the built string does not parse as an HTTP URL, the original url is returned
        // unchanged.
        return "${instanceUrl}/secur/frontdoor.jsp?".toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter("sid", sid)
            ?.addQueryParameter("retURL", url)
            ?.addQueryParameter("display", "touch")
            ?.build()
            ?.toString() ?: url
    }

    override fun getJsonCredentials(): JSONObject {
        return if (user is User.LoggedIn)
            msdkGetRestClient().jsonCredentials
        else
            emptyJson
    }

    /**
     * Guests get the unauthenticated manager; a logged-in user gets the manager for its account
     * and community, falling back to the unauthenticated one if that lookup throws.
     */
    override fun retrieveAnalyticsManager(): SalesforceAnalyticsManager {
        val user = user
        return if (user is User.Guest) {
            unauthenticatedAnalytics
        } else {
            val account = UserAccount(user.bundle)
            (try {
                SalesforceAnalyticsManager.getInstance(account, account.communityId)
            } catch (e: Throwable) {
                unauthenticatedAnalytics
            })!!
        }
    }

    override fun retrieveUnauthenticatedAnalyticsManager(): SalesforceAnalyticsManager {
        return unauthenticatedAnalytics
    }

    /**
     * With no session yet, a client is peeked for the current user (a guest at this point) and
     * published as a guest session, which then counts as the first session for collectors.
     */
    override fun getRestClient(): RestClient {
        val sessionInfo = sessionState.value
        return if (sessionInfo == null) {
            msdkGetRestClient().also {
                sessionState.tryEmit(UserSessionInfo(User.Guest, it))
            }
        } else {
            // A published session without a client falls back to a freshly peeked one without
            // republishing.
            sessionInfo.restClient ?: msdkGetRestClient()
        }
    }

    /**
     * Guests always get the unauthenticated client; a logged-in user gets the client for the SDK's
     * current account, or the unauthenticated one if that lookup throws.
     */
    private fun msdkGetRestClient(): RestClient {
        return if (user is User.Guest) {
            sdkManager.clientManager.peekUnauthenticatedRestClient()
        } else {
            val account = sdkManager.userAccountManager.currentUser
            try {
                sdkManager.clientManager.peekRestClient(account)
            } catch (e: Throwable) {
                sdkManager.clientManager.peekUnauthenticatedRestClient()
            }
        }
    }

    /**
     * Refreshes the token first, then publishes a LoggedIn session with the SDK's default client
     * by setting the state directly; unlike refreshUserSessionInfo it does not update
     * analyticsManager or isLoggedIn. Returns null when there is no current user or no stored
     * account info.
     */
    internal fun updateRestClientAndUser(): RestClient? {
        tokenRefreshService.refreshToken(markerScope)
        return sdkManager.userAccountManager.currentUser?.let { account ->
            var restClient: RestClient?
            try {
                restClient = sdkManager.clientManager.peekRestClient()
                val user = User.LoggedIn(
                    id = account.communityLevelFilenameSuffix,
                    info = account.toBundle()
                )
                val sessionInfo = UserSessionInfo(user, restClient)
                sessionState.value = sessionInfo
            } catch (e: ClientManager.AccountInfoNotFoundException) {
                logger.i("User is logged out")
                restClient = null
            }
            restClient
        }
    }
}

/**
 * One hour, or 3,600,000 milliseconds, between checks in the refresh loop.
 */
val USER_REFRESH_TIME = TimeUnit.HOURS.toMillis(1)

/**
 * Copies only the token, community URL, instance server and extra OAuth values, which are the
 * fields the sid cookie code here reads.
 */
internal fun UserAccount.asReducedUserAccount(): ReducedUserAccount {
    return ReducedUserAccount(
        authToken = authToken,
        communityUrl = communityUrl,
        instanceServer = instanceServer,
        additionalOauthValues = additionalOauthValues
    )
}
