package com.obnerex.community.navigation

import com.obnerex.community.ailtn.CommunityEventStoreManager
import com.obnerex.community.deeplink.DeepLinkManagerImpl
import com.obnerex.community.faultcheck.AccessFaultManager
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.model.User
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.UserManager
import java.net.URI
import kotlinx.coroutines.CoroutineScope

/**
 * The site's front door: a URL opened through `secur/frontdoor.jsp` signs the WebView in with the user's session.
 */
class FrontDoorManager(
    private val userManager: UserManager,
    featureUtils: AppServices,
    deepLinkManager: DeepLinkManagerImpl,
    eventStoreManager: CommunityEventStoreManager,
    ioScope: CoroutineScope,
    markerScope: MarkerScope<GlobalMarker>,
    accessFaultManager: AccessFaultManager
) {
    /**
     * The front-door URL that lands on [url]; [url] itself for a guest.
     */
    suspend fun frontDoorUrl(url: URI): URI =
        if (userManager.user is User.LoggedIn) URI(userManager.getFrontdoorUrl(url.toString())) else url
}
