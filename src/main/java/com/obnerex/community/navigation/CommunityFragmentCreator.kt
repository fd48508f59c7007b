package com.obnerex.community.navigation

import com.obnerex.community.activity.CommunitiesWebviewActivity
import java.net.URI

/**
 * Makes the web view tabs of the main screen and adds them to its fragment container.
 */
class CommunityFragmentCreator {
    /**
     * A tab made with [shouldLoad] false loads its URL when it is first selected.
     * [useLatestWebViewProfile] asks for a WebView profile of its own, which nothing here gives:
     * every tab's WebView keeps the default profile.
     */
    fun create(
        activity: CommunitiesWebviewActivity,
        url: URI? = null,
        shouldLoad: Boolean = false,
        main: Boolean = false,
        useLatestWebViewProfile: Boolean = false,
    ): CommunityWebViewFragment {
        val fragment = CommunityWebViewFragment.newInstance(url, shouldLoad, activity, main)
        activity.fragmentContainer.addFragment(fragment)
        return fragment
    }
}
