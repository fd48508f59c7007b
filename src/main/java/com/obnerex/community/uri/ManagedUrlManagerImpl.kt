package com.obnerex.community.uri

import com.obnerex.community.sites.Sites
import java.net.URI

/**
 * A URL is strictly within the app when it has the active site's scheme and host and lies under its path.
 */
class ManagedUrlManagerImpl(private val sites: Sites) : ManagedUrlManager {
    override fun isStrictlyWithinApp(uri: URI): Boolean {
        val site = URI(sites.active.value.url)
        return uri.scheme.equals(site.scheme, ignoreCase = true) &&
            uri.host.equals(site.host, ignoreCase = true) &&
            uri.port == site.port &&
            (uri.path ?: "").startsWith(site.path.orEmpty().trimEnd('/'))
    }
}
