package com.obnerex.community.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.obnerex.community.data.Logger
import com.obnerex.community.marker.CommunityLogoutReason
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.model.AuthState
import com.obnerex.community.model.User
import com.obnerex.community.scopes.BackgroundScope
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.rest.RestClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Minimal user manager for the main screen (issue 9): the session read from the SDK's current
// account. Cookies, frontdoor, session refresh and sign-in side effects are issue 12's.
open class CommunityUserManager(
    val sdkManager: SalesforceSDKManager,
    private val logger: Logger,
    private val markerScope: MarkerScope<GlobalMarker>,
) : UserManager {

    private val sessionState = MutableStateFlow<UserSessionInfo?>(null)

    override val ready: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isLoggedIn: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val authKey: SharedFlow<String> =
        sessionState
            .filterNotNull()
            .mapNotNull { UserAccount(it.user.bundle).authToken }
            .shareIn(BackgroundScope, SharingStarted.Lazily, 1)

    override val user: User get() = sessionState.value?.user ?: User.Guest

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
            val account = sdkManager.userAccountManager.currentUser
            val user = account?.let { User.LoggedIn(it.userId, it.toBundle()) } ?: User.Guest
            sessionState.value = UserSessionInfo(user, null)
            isLoggedIn.value = user is User.LoggedIn
            ready.value = true
        }
    }

    override suspend fun awaitUserReady() {
        ready.first { it }
    }

    override fun getSessionUpdates(): Flow<UserSessionInfo?> = sessionState

    override fun startSessionUpdates() {}

    override fun stopSessionUpdates() {}

    override suspend fun logout(frontActivity: Activity?, showLoginPage: Boolean, reason: CommunityLogoutReason) {
        logger.i("Logging out: $reason")
        sdkManager.logout(frontActivity, showLoginPage)
        sessionState.value = UserSessionInfo(User.Guest, null)
        isLoggedIn.value = false
    }

    override suspend fun removeSessionSidCookies() {}

    override suspend fun updateSessionCookies() {}

    override fun login(context: Context, appRestartNecessary: Boolean, clearCookies: Boolean, onComplete: () -> Unit) {
        context.startActivity(
            Intent(context, sdkManager.loginActivityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        onComplete()
    }

    override suspend fun resolveUrl(path: String): String =
        (sdkManager.userAccountManager.currentUser?.instanceServer ?: "") + path

    override suspend fun getFrontdoorUrl(url: String): String = url

    override fun getJsonCredentials(): JSONObject =
        sdkManager.userAccountManager.currentUser?.toJson() ?: JSONObject("{}")

    override fun retrieveAnalyticsManager(): SalesforceAnalyticsManager = when (val user = user) {
        is User.LoggedIn -> SalesforceAnalyticsManager.getInstance(UserAccount(user.bundle))
        else -> retrieveUnauthenticatedAnalyticsManager()
    }

    override fun retrieveUnauthenticatedAnalyticsManager(): SalesforceAnalyticsManager =
        SalesforceAnalyticsManager.getUnauthenticatedInstance()

    override fun getRestClient(): RestClient = if (user is User.Guest) {
        sdkManager.clientManager.peekUnauthenticatedRestClient()
    } else {
        sdkManager.clientManager.peekRestClient(sdkManager.userAccountManager.currentUser)
    }
}
