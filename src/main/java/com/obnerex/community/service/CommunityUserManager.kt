package com.obnerex.community.service

import android.app.Activity
import android.content.Context
import com.obnerex.community.data.Logger
import com.obnerex.community.marker.CommunityLogoutReason
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.model.AuthState
import com.obnerex.community.model.User
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.rest.RestClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject

/**
 * The signed-in user as the SDK's account manager holds it. A first-commit version of this class waits in holding/
 * (session refresh, cookies, biometrics, push): issue 12 brings it in; this one has only what the WebView tab and
 * the AILTN send use.
 */
open class CommunityUserManager(
    val sdkManager: SalesforceSDKManager,
    private val logger: Logger,
    private val markerScope: MarkerScope<GlobalMarker>
) : UserManager {
    private val unauthenticatedAnalytics = SalesforceAnalyticsManager.getUnauthenticatedInstance()
    private val session = MutableStateFlow<UserSessionInfo?>(null)

    override val ready: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isLoggedIn: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val authKey: SharedFlow<String> = MutableSharedFlow(replay = 1)

    override val user: User
        get() = sdkManager.userAccountManager.currentUser
            ?.let { account -> User.LoggedIn(account.userId.orEmpty(), account.toBundle()) }
            ?: User.Guest

    override val authState: AuthState
        get() = when {
            sdkManager.isLoggingOut -> AuthState.LoggingOut
            user is User.LoggedIn -> AuthState.IsLoggedIn
            else -> AuthState.NotLoggedIn
        }

    override suspend fun refresh() {
        val current = user
        session.value = UserSessionInfo(current, if (current is User.LoggedIn) getRestClient() else null)
        isLoggedIn.value = current is User.LoggedIn
        (authKey as MutableSharedFlow<String>).let { flow ->
            sdkManager.userAccountManager.currentUser?.authToken?.let { flow.emit(it) }
        }
        ready.value = true
    }

    override suspend fun awaitUserReady() {
        ready.first { it }
    }

    override fun getSessionUpdates(): Flow<UserSessionInfo?> = session

    override fun startSessionUpdates() {}

    override fun stopSessionUpdates() {}

    override suspend fun logout(frontActivity: Activity?, showLoginPage: Boolean, reason: CommunityLogoutReason) {
        if (user is User.LoggedIn) {
            sdkManager.logout(sdkManager.userAccountManager.currentAccount, frontActivity, showLoginPage, reason.logoutReason)
        }
        refresh()
    }

    override suspend fun removeSessionSidCookies() {}

    override suspend fun updateSessionCookies() {}

    override fun login(context: Context, appRestartNecessary: Boolean, clearCookies: Boolean, onComplete: () -> Unit) {
        if (clearCookies) sdkManager.clearWebviewCookies()
        context.startActivity(
            android.content.Intent(context, sdkManager.loginActivityClass)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        onComplete()
    }

    override suspend fun resolveUrl(path: String): String =
        sdkManager.userAccountManager.currentUser?.instanceServer?.let { "$it$path" } ?: path

    override suspend fun getFrontdoorUrl(url: String): String {
        val account = sdkManager.userAccountManager.currentUser
        val instanceUrl = account?.instanceServer ?: url
        return "$instanceUrl/secur/frontdoor.jsp?".toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter("sid", account?.authToken)
            ?.addQueryParameter("retURL", url)
            ?.addQueryParameter("display", "touch")
            ?.build()
            .toString()
    }

    override fun getJsonCredentials(): JSONObject =
        sdkManager.userAccountManager.currentUser?.toJson() ?: JSONObject()

    override fun retrieveAnalyticsManager(): SalesforceAnalyticsManager {
        val current = user
        return if (current is User.LoggedIn) {
            val account = UserAccount(current.bundle)
            SalesforceAnalyticsManager.getInstance(account, account.communityId)
        } else {
            unauthenticatedAnalytics
        }
    }

    override fun retrieveUnauthenticatedAnalyticsManager(): SalesforceAnalyticsManager = unauthenticatedAnalytics

    override fun getRestClient(): RestClient =
        sdkManager.userAccountManager.currentUser?.let { sdkManager.clientManager.peekRestClient(it) }
            ?: sdkManager.clientManager.peekUnauthenticatedRestClient()
}
