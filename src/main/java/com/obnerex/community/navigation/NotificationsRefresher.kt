package com.obnerex.community.navigation

/**
 * Asks the tab's page to fetch its notifications again (after a push arrives).
 */
class NotificationsRefresher(private val fragment: CommunityWebViewFragment) {
    suspend fun refresh() {
        fragment.engine.evaluateJavaScript(fragment.engine, REFRESH_NOTIFICATIONS)
    }

    private companion object {
        const val REFRESH_NOTIFICATIONS =
            "window.mycommunities && mycommunities.nativejsapi && mycommunities.nativejsapi.refreshNotifications && mycommunities.nativejsapi.refreshNotifications()"
    }
}
