package com.obnerex.community.service

import android.content.Context
import android.os.SystemClock
import com.obnerex.community.faultcheck.NavigationMemory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * On each return to the foreground, a logged-in user's session cookies are refreshed (and every tab
 * reloaded) once the refresh interval has passed since the first foreground or the last refresh.
 */
class SessionManager(
    private val userManager: CommunityUserManager,
    private val scope: CoroutineScope,
    private val navigationMemory: NavigationMemory,
    private val refreshCookiesAndBroadcast: suspend (Context?) -> Boolean,
    private val context: Context
) {
    private var lastRefresh = 0L

    fun update(): Job = scope.launch {
        val now = SystemClock.elapsedRealtime()
        if (lastRefresh == 0L) lastRefresh = now
        if (!userManager.isLoggedIn.value || now - lastRefresh < USER_REFRESH_TIME) return@launch
        lastRefresh = now
        refreshCookiesAndBroadcast(context)
    }
}
