package com.obnerex.community.webview

import android.content.Context
import android.content.Intent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.scopes.AppScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A page answered 401: the session's cookies are set again and every tab reloads. Several 401s while one fallback
 * runs share it.
 */
class Handle401Error {
    private var running: Job? = null

    fun fallback(context: Context?) {
        context ?: return
        if (running?.isActive == true) return
        running = AppScope.launch {
            GlobalServices.logger.i("A page answered 401: refreshing the session cookies and reloading the tabs")
            GlobalServices.userManager.updateSessionCookies()
            context.sendBroadcast(Intent(RELOAD_ALL_TABS).setPackage(context.packageName))
        }
    }

    companion object {
        const val RELOAD_ALL_TABS = "com.obnerex.community.navigation.alltabs"
    }
}
