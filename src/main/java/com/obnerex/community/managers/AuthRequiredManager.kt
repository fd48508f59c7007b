/*
 * Decides whether the last URL given to onUrlSet needs authentication. onCheckAuth matches that
 * URL against the current auth config and emits true only for a FrontDoor location while the user
 * is not logged in. It then clears the URL, so each URL is checked at most once.
 * awaitIsAuthRequired suspends until the first result exists.
 */
package com.obnerex.community.managers

import com.obnerex.community.model.AuthState
import com.obnerex.community.scopes.AppScope
import com.obnerex.community.sdk.AuthConfigUpdater
import com.obnerex.community.service.UserManager
import com.obnerex.community.uri.Location2
import com.obnerex.community.uri.urlloader.AuthRequiredCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AuthRequiredManager(
    private val userManager: UserManager,
    private val matchLocationManager: MatchLocationManager,
    private val authConfigUpdater: AuthConfigUpdater
): AuthRequiredCallback {

    private var url: String? = null
    private val authRequired = MutableStateFlow<Boolean?>(null)
    /**
     * The flow keeps its latest value, so calls made after a check return that stored result at
     * once instead of waiting for the next check.
     */
    override suspend fun awaitIsAuthRequired(): Boolean = authRequired.filterNotNull().first()

    fun onUrlSet(url: String?) {
        this.url = url
    }

    fun onCheckAuth() {
        url?.let { url ->
            val config = authConfigUpdater.authConfig.value
            val isAuthPath = matchLocationManager.matchLocation(url, config) == Location2.FrontDoor
            val loggedOut = userManager.authState == AuthState.NotLoggedIn

            AppScope.launch {
                authRequired.emit(isAuthPath && loggedOut)
            }
        }
        this.url = null
    }
}
