package com.obnerex.community.sdk

import com.obnerex.community.service.AppServices

object CurrentCommunityUrlManager {

    /**
     * The URL of the community the app shows now (the active site).
     */
    val currentCommunityUrl: String
        get() = AppServices.sites.active.value.url
}
