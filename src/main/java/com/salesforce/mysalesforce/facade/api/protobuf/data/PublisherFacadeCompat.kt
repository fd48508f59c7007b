/*
 * Holds one publisher app configuration as an immutable value that satisfies the FacadeCompat
 * interface, so anything reading it through that interface gets stored fields with no computation
 * or lookups behind them. Every property is a val set once at construction, and the class adds no
 * methods of its own. The data class supplies equals, hashCode, toString, copy and componentN from
 * all eighteen constructor properties.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.AppTypeCompat
import com.salesforce.mysalesforce.facade.api.BrandingCompat
import com.salesforce.mysalesforce.facade.api.ConnectedAppCompat
import com.salesforce.mysalesforce.facade.api.FacadeCompat
import com.salesforce.mysalesforce.facade.api.MarketingCloudPushCompat
import com.salesforce.mysalesforce.facade.api.MobileOsCompat
import com.salesforce.mysalesforce.facade.api.MultiAppSsoIdentityProviderCompat
import com.salesforce.mysalesforce.facade.api.MultiAppSsoServiceProviderCompat
import com.salesforce.mysalesforce.facade.api.SecuritySdkCompat
import com.salesforce.mysalesforce.facade.api.ServerCompat
import com.salesforce.mysalesforce.facade.api.SnapshotDetectionCompact
import com.salesforce.mysalesforce.facade.api.UrlManagementCompat
import com.salesforce.mysalesforce.facade.api.UserPermissionCompat
import com.salesforce.mysalesforce.facade.api.orientation.DeviceOrientationCompat

/**
 * Only multiAppSsoIdentityProvider may be null, and the five list properties accept empty lists.
 * Two instances are equal only when all eighteen values are equal, with lists compared element by
 * element. Because copy is shallow, a copy made with one changed field still shares the original
 * list objects.
 */
data class PublisherFacadeCompat(override val version: String,
                                   override val versionCode: String,
                                   override val appName: String,
                                   override val appId: String,
                                   override val appType: AppTypeCompat,
                                   override val mobileOs: MobileOsCompat,
                                   override val connectedApp: ConnectedAppCompat,
                                   override val deepLinkPatterns: List<String>,
                                   override val marketingCloudPushes: List<MarketingCloudPushCompat>,
                                   override val servers: List<ServerCompat>,
                                   override val userPermissions: List<UserPermissionCompat>,
                                   override val urlManagement: UrlManagementCompat,
                                   override val branding: BrandingCompat,
                                   override val securitySDK: SecuritySdkCompat,
                                   override val multiAppSsoServiceProviders: List<MultiAppSsoServiceProviderCompat>,
                                   override val multiAppSsoIdentityProvider: MultiAppSsoIdentityProviderCompat?,
                                   override val snapshotDetection: SnapshotDetectionCompact,
                                   override val deviceOrientation: DeviceOrientationCompat) : FacadeCompat
