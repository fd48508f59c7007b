package com.obnerex.community.activity.login

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Watches the URLs the login WebView loads and reports each kind of sign-in error once per login
 * page load (onReset starts a new page load).
 *
 * @param communityUrl the community the user signs in to; its error page counts as a failure.
 */
class LoginErrorManager(private val communityUrl: String?) {

    private val errors = MutableSharedFlow<LoginErrorState>(extraBufferCapacity = 16)
    private val reported = mutableSetOf<LoginErrorState>()

    fun onError(): Flow<LoginErrorState> = errors.asSharedFlow()

    fun onReset() {
        synchronized(reported) { reported.clear() }
    }

    fun onLoadUrl(url: String) {
        val state = errorOf(Uri.parse(url)) ?: return
        val isNew = synchronized(reported) { reported.add(state) }
        if (isNew) errors.tryEmit(state)
    }

    private fun errorOf(uri: Uri): LoginErrorState? {
        // OAuth errors come back on the callback URL, in the query (web server flow) or the
        // fragment (user agent flow).
        val error = uri.getQueryParameter("error")
            ?: uri.encodedFragment?.let { Uri.parse("?$it").getQueryParameter("error") }
        if (error != null) {
            return if (error == "access_denied") LoginErrorState.AccessDenied else LoginErrorState.OAuthError
        }
        val community = communityUrl?.let { Uri.parse(it) } ?: return null
        val path = uri.path.orEmpty().trimEnd('/')
        return if (uri.host == community.host &&
            path.startsWith(community.path.orEmpty().trimEnd('/')) &&
            path.endsWith("/error")
        ) LoginErrorState.CommunityErrorPage else null
    }
}
