/*
 * Feeds LoginErrorManager a sequence of loaded URLs and collects what its error flow emits. The
 * collector subscribes before the first load, and yield lets it take the last emission before the
 * list is compared.
 */
package com.obnerex.community.activity.login

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in errors the login screen marks as NativeLoginError, from the URLs its WebView loads. */
@RunWith(RobolectricTestRunner::class)
class LoginErrorManagerTest {

    @Test
    fun errorUrlsAreReportedOncePerLoginPageLoad() = runBlocking {
        val manager = LoginErrorManager("https://site.example/s/")
        val states = mutableListOf<LoginErrorState>()
        // UNDISPATCHED runs the collector up to its subscription right away, before any onLoadUrl
        // below.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { manager.onError().collect { states += it } }

        manager.onLoadUrl("https://site.example/s/login/")
        manager.onLoadUrl("app://callback#error=access_denied&error_description=end-user+denied")
        manager.onLoadUrl("app://callback#error=access_denied")
        manager.onLoadUrl("app://callback?error=invalid_client_id")
        manager.onLoadUrl("https://site.example/s/error")
        manager.onLoadUrl("https://other.example/s/error")
        manager.onReset()
        manager.onLoadUrl("app://callback#error=access_denied")
        // Lets the collector run after the last load before the list is checked.
        yield()

        // Traced through the loads: the first access_denied gives AccessDenied and the second
        // gives nothing. The ?error= callback gives OAuthError, the site's own /s/error gives
        // CommunityErrorPage, and the other host's page gives nothing. After onReset,
        // access_denied is reported again.
        assertEquals(
            listOf(
                LoginErrorState.AccessDenied,
                LoginErrorState.OAuthError,
                LoginErrorState.CommunityErrorPage,
                LoginErrorState.AccessDenied
            ),
            states
        )
        collector.cancel()
    }
}
