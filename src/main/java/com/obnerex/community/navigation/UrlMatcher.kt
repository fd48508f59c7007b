package com.obnerex.community.navigation

import java.net.URI

interface UrlMatcher {
    fun isMatch(first: URI, second: URI): Boolean

    /**
     * The tab showing [url], or -1.
     */
    fun indexOf(url: URI): Int
}
