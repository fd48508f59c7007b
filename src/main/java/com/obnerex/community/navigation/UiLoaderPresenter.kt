/*
 * Receives the experience the UiLoader built and shows it on the activity.
 */
package com.obnerex.community.navigation

import com.obnerex.community.activity.CommunitiesWebviewActivity
import java.net.URI

/**
 * Shows the experience the UiLoader built.
 */
interface UiLoaderPresenter {
    suspend fun onBuildSingleWebViewExperience(activity: CommunitiesWebviewActivity, first: CommunityWebViewFragment)

    /**
     * The overflow tab follows the candidates.
     */
    suspend fun onBuildNativeNavigationExperience(
        activity: CommunitiesWebviewActivity,
        candidates: FreezeCandidates,
        firstUrl: URI,
        branding: NavBranding,
    )
}
