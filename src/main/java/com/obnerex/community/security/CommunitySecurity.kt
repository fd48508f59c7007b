package com.obnerex.community.security

import android.webkit.WebStorage
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.model.User

/**
 * Removes what a signed-in session leaves on the device besides its cookies.
 */
object CommunitySecurity {

    /**
     * The pages' web storage (local storage, IndexedDB, caches) of every site the WebViews opened.
     */
    fun cleanSession() {
        WebStorage.getInstance().deleteAllData()
    }

    /**
     * The web storage and the user's own files: those named with the user's file prefix in the
     * app's files and cache folders.
     */
    fun cleanSession(user: User) {
        cleanSession()
        val prefix = user.userAccountId
        if (user !is User.LoggedIn || prefix.isEmpty()) return
        listOf(GlobalServices.application.filesDir, GlobalServices.application.cacheDir).forEach { dir ->
            dir.listFiles { file -> file.name.contains(prefix) }?.forEach { it.deleteRecursively() }
        }
    }
}
