package com.salesforce.obnerex.facade.api

import com.salesforce.androidsdk.analytics.AnalyticsManager
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.mysalesforce.facade.api.BrandingCompat
import com.salesforce.mysalesforce.facade.api.ConnectedAppCompat
import com.salesforce.mysalesforce.facade.api.SecuritySdkCompat
import com.salesforce.mysalesforce.facade.api.SnapshotDetectionCompact
import com.salesforce.mysalesforce.facade.api.UrlManagementCompat
import com.salesforce.mysalesforce.facade.api.orientation.DeviceOrientationCompat

/**
 * The app's configuration metadata (FacadeV4.MobilePublisherAppMetadata) as the app reads it.
 */
interface FacadeCompat {
    val version: String
    val versionCode: String
    val appName: String
    val appId: String
    val appType: AppTypeCompat
    val mobileOs: MobileOsCompat
    val connectedApp: ConnectedAppCompat
    val deepLinkPatterns: List<String>
    val marketingCloudPushes: List<MarketingCloudPushCompat>
    val servers: List<ServerCompat>
    val userPermissions: List<UserPermissionCompat>
    val urlManagement: UrlManagementCompat
    val branding: BrandingCompat
    val securitySDK: SecuritySdkCompat
    val multiAppSsoServiceProviders: List<MultiAppSsoServiceProviderCompat>
    val multiAppSsoIdentityProvider: MultiAppSsoIdentityProviderCompat?
    val snapshotDetection: SnapshotDetectionCompact
    val deviceOrientation: DeviceOrientationCompat
}

/**
 * The sites and URL rules of the configuration (its servers and URL management): the facade itself.
 */
val FacadeCompat.siteManager: FacadeCompat
    get() = this

/**
 * App-wide analytics go to the SDK's unauthenticated store.
 */
val FacadeCompat.analyticsManager: AnalyticsManager
    get() = SalesforceAnalyticsManager.getUnauthenticatedInstance().analyticsManager
