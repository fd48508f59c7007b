package com.obnerex.community.marker

/**
 * What asked for the session cookies to be refreshed.
 */
enum class SessionRefreshCause {
    OAuthBridgeInterface
}
