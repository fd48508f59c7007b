package com.obnerex.community.marker

import com.salesforce.androidsdk.analytics.AnalyticsManager
import com.salesforce.androidsdk.auth.OAuth2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Why the user is logged out, as the SDK's [logoutReason].
 */
class CommunityLogoutReason(val logoutReason: OAuth2.LogoutReason) {

    /**
     * Marks [GlobalMarker.AppLogout] with the reason, and keeps the event in [analyticsManager]'s store, the one
     * that outlives the user's session.
     */
    fun mark(
        markerScope: MarkerScope<GlobalMarker>,
        analyticsManager: AnalyticsManager,
        instrumentationScope: CoroutineScope
    ) {
        instrumentationScope.launch {
            markerScope.mark(
                GlobalMarker.AppLogout,
                { setAttributes("logoutReason" to logoutReason.name) },
                { event -> analyticsManager.eventStoreManager.storeEvent(event) }
            )
        }
    }
}
