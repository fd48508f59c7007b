/*
 * Lists the states a Marketing Cloud setup can report. Three of them carry the MarketingCloudKey
 * they concern, and four are singletons.
 */
package com.obnerex.community.marketingcloud

sealed class MarketingCloudStatus {
    object Disabled : MarketingCloudStatus()
    data class DelayedRegistration(val key: MarketingCloudKey) : MarketingCloudStatus()
    data class Ready(val key: MarketingCloudKey) : MarketingCloudStatus()
    object Failed : MarketingCloudStatus()
    data class NotFound(val key: MarketingCloudKey) : MarketingCloudStatus()
    object NotPresent : MarketingCloudStatus()
    /**
     * This is the state MarketingCloudManagerImpl starts in and keeps.
     */
    object Unknown : MarketingCloudStatus()
}
