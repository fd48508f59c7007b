/*
 * Maps an inbound URI to a tab index by comparing it with the current location of each community
 * web view tab. With overflow support the result is the first matching tab or -1. A single context
 * always gives 0.
 */
package com.obnerex.community.navigation

import com.obnerex.community.uri.withoutQueryParams
import java.net.URI

class NavFragmentUrlMatcher(
    private val navFragmentManager: NavFragmentManager
) : UrlMatcher {
    override fun isMatch(first: URI, second: URI): Boolean {
        // Each URI has withoutQueryParams applied before the equality check.
        return first.withoutQueryParams == second.withoutQueryParams
    }

    // determines the tab an inbound URI should go to
    override fun indexOf(url: URI): Int {
        when (navFragmentManager.experience) {
            is Experience.OverflowSupported -> {
                // Fragments of other types, or with a null location, are skipped. For example, a
                // URI matching tabs 1 and 3 returns 1.
                navFragmentManager.forEachIndexed { index, fragment ->
                    if (fragment is CommunityWebViewFragment) {
                        val location = fragment.location
                        if (location != null) {
                            if (isMatch(location, url)) {
                                return index
                            }
                        }
                    }
                }
                return -1
            }
            Experience.SingleContext -> return 0
        }
    }
}
