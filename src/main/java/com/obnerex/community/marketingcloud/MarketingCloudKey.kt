package com.obnerex.community.marketingcloud

/**
 * Names one Marketing Cloud set-up of the facade: its app id on its server.
 */
data class MarketingCloudKey(val appId: String, val cloudServerUrl: String)
