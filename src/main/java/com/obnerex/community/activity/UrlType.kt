package com.obnerex.community.activity

import java.net.URI

/**
 * The kind of site a URL in the site switcher names.
 */
enum class UrlType {
    AURA,
    LWR;

    /**
     * The site's base URL: an Aura URL given with its "/s" drops it (the app adds its page paths
     * itself); an LWR URL is its own base. A trailing slash is dropped.
     */
    fun convert(url: URI, isSlashSSwitchChecked: Boolean): URI {
        var path = url.path.orEmpty().trimEnd('/')
        if (this == AURA && isSlashSSwitchChecked) {
            path = path.removeSuffix("/s")
        }
        return URI(url.scheme, url.authority, path, null, null)
    }
}
