package com.obnerex.community.navigation

import com.obnerex.community.model.User
import com.obnerex.community.service.UserManager
import java.net.URI

/**
 * The site's front door: a URL opened through `secur/frontdoor.jsp` signs the WebView in with the user's session.
 */
class FrontDoorManager(private val userManager: UserManager) {
    /**
     * The front-door URL that lands on [url]; [url] itself for a guest.
     */
    suspend fun frontDoorUrl(url: URI): URI =
        if (userManager.user is User.LoggedIn) URI(userManager.getFrontdoorUrl(url.toString())) else url
}
