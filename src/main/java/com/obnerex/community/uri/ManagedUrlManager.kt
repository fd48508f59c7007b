package com.obnerex.community.uri

import java.net.URI

/**
 * The app's managed URLs (the site and the URLs configured to open in it).
 */
interface ManagedUrlManager {
    /**
     * True for a URL the rules keep in the app's WebView by name (the site or a configured WebView URL), not
     * merely by the default behaviour.
     */
    fun isStrictlyWithinApp(uri: URI): Boolean
}
