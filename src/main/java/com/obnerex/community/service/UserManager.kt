/*
 * Declares the contract for the signed-in user and session. Readiness and login state are
 * StateFlows, and the auth key is a SharedFlow. Suspend calls cover refresh, logout and session
 * cookies. Plain calls start and stop session updates, build JSON credentials, and hand out the
 * SDK's REST client and analytics managers.
 */
package com.obnerex.community.service

import android.app.Activity
import android.content.Context
import com.obnerex.community.marker.CommunityLogoutReason
import com.obnerex.community.model.AuthState
import com.obnerex.community.model.User
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.rest.RestClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * The signed-in user and their session.
 */
interface UserManager {
    val ready: StateFlow<Boolean>
    val isLoggedIn: StateFlow<Boolean>
    /**
     * Unlike ready and isLoggedIn, this is a SharedFlow, so it has no current value to read;
     * collectors see only emitted keys.
     */
    val authKey: SharedFlow<String>
    val user: User
    val authState: AuthState

    suspend fun refresh()
    suspend fun awaitUserReady()
    fun getSessionUpdates(): Flow<UserSessionInfo?>
    fun startSessionUpdates()
    fun stopSessionUpdates()
    /**
     * The defaults let a caller pass only a reason, in which case no front activity is passed and
     * showLoginPage is false.
     */
    suspend fun logout(frontActivity: Activity? = null, showLoginPage: Boolean = false, reason: CommunityLogoutReason)
    suspend fun removeSessionSidCookies()
    suspend fun updateSessionCookies()
    fun login(context: Context, appRestartNecessary: Boolean, clearCookies: Boolean, onComplete: () -> Unit)
    suspend fun resolveUrl(path: String): String
    suspend fun getFrontdoorUrl(url: String): String
    fun getJsonCredentials(): JSONObject
    fun retrieveAnalyticsManager(): SalesforceAnalyticsManager
    fun retrieveUnauthenticatedAnalyticsManager(): SalesforceAnalyticsManager
    fun getRestClient(): RestClient
}
