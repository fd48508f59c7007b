package com.obnerex.community.marketingcloud

/**
 * Marketing Cloud push for the app's site.
 */
interface MarketingCloudManager {
    fun enablePush()

    fun enableGeofencePush()
}
