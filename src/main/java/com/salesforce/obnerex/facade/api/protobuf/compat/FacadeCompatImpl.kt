/*
 * Converts publisher app metadata between the FacadeV4 protobuf message and the compat model, in
 * both directions. Reading, asCompat copies scalars, maps each proto enum through a when, and
 * hands every nested message and list element to its own asCompat extension. Writing, asProto
 * opens a fresh builder and passes it to asProtoFromBuilder, which fills every field through the
 * nested asProto extensions and then builds. Enums are written as raw numbers, so UNRECOGNIZED can
 * go out as -1.
 */
package com.salesforce.obnerex.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.mysalesforce.facade.api.protobuf.compat.asCompat
import com.salesforce.mysalesforce.facade.api.protobuf.compat.asProto
import com.salesforce.obnerex.facade.api.AppTypeCompat
import com.salesforce.obnerex.facade.api.FacadeCompat
import com.salesforce.obnerex.facade.api.MobileOsCompat
import com.salesforce.obnerex.facade.api.protobuf.data.PublisherFacadeCompat

/**
 * Converts a protobuf MobilePublisherAppMetadata to a corresponding compat version.
 */
fun FacadeV4.MobilePublisherAppMetadata.asCompat(): PublisherFacadeCompat {
    // Nested message getters on a protobuf message return a default instance when the field is
    // unset, so each nested asCompat call here receives an object even when the data never carried
    // that section.
    return PublisherFacadeCompat(
            version = version,
            versionCode = versionCode,
            appName = appName,
            appId = appId,
            appType = when (type) {
                // Because this when is an expression, it must cover every constant of the proto
                // enum, so a new constant in the schema stops compilation until it is mapped here.
                FacadeV4.AppType.SAPP -> AppTypeCompat.SAPP
                FacadeV4.AppType.EXPERIENCE -> AppTypeCompat.EXPERIENCE
                FacadeV4.AppType.UNRECOGNIZED -> AppTypeCompat.UNRECOGNIZED
            },
            mobileOs = when (mobileOS) {
                FacadeV4.MobileOS.ANDROID -> MobileOsCompat.ANDROID
                FacadeV4.MobileOS.IOS -> MobileOsCompat.IOS
                FacadeV4.MobileOS.UNRECOGNIZED -> MobileOsCompat.UNRECOGNIZED
            },
            connectedApp = connectedApp.asCompat(),
            deepLinkPatterns = deepLinkPatternsList.toList(),
            marketingCloudPushes = marketingCloudPushesList.map { protoMarketingCloudPush ->
                protoMarketingCloudPush.asCompat()
            },
            servers = serversList.map { protoServer ->
                protoServer.asCompat()
            },
            userPermissions = userPermissionsList.map { protoUserPermission ->
                protoUserPermission.asCompat()
            },
            urlManagement = urlManagement.asCompat(),
            branding = branding.asCompat(),
            securitySDK = securitySdk.asCompat(),
            multiAppSsoServiceProviders = multiAppSsoServiceProvidersList.map { protoServiceProvider ->
                protoServiceProvider.asCompat()
            },
            multiAppSsoIdentityProvider = multiAppSsoIdentityProvider.asCompat(),
            snapshotDetection = snapshotDetection.asCompat(),
            deviceOrientation = deviceOrientation.asCompat()
    )
}

/**
 * Mutates and builds the builder it is given. Setters overwrite, but repeated fields go through
 * addAll, so any entries already in the builder stay and these are appended after them.
 */
fun FacadeCompat.asProtoFromBuilder(builder: FacadeV4.MobilePublisherAppMetadata.Builder): FacadeV4.MobilePublisherAppMetadata {
    return builder
            .setVersion(version)
            .setVersionCode(versionCode)
            .setAppName(appName)
            .setAppId(appId)
            .setTypeValue(
                    when (appType) {
                        // The number is written instead of the constant because asking
                        // UNRECOGNIZED for its number throws. SAPP, for example, goes in as
                        // SAPP_VALUE.
                        AppTypeCompat.SAPP -> FacadeV4.AppType.SAPP_VALUE
                        AppTypeCompat.EXPERIENCE -> FacadeV4.AppType.EXPERIENCE_VALUE
                        // A number no constant has: it reads back as UNRECOGNIZED again.
                        AppTypeCompat.UNRECOGNIZED -> -1
                    }
            )
            .setMobileOSValue(
                    when (mobileOs) {
                        MobileOsCompat.ANDROID -> FacadeV4.MobileOS.ANDROID_VALUE
                        MobileOsCompat.IOS -> FacadeV4.MobileOS.IOS_VALUE
                        MobileOsCompat.UNRECOGNIZED -> -1
                    }
            )
            .setConnectedApp(connectedApp.asProto())
            .addAllDeepLinkPatterns(deepLinkPatterns)
            .addAllMarketingCloudPushes(marketingCloudPushes.map { it.asProto() })
            .addAllServers(servers.map { it.asProto() })
            .addAllUserPermissions(userPermissions.map { it.asProto() })
            .setUrlManagement(urlManagement.asProto())
            .setBranding(branding.asProto())
            .setSecuritySdk(securitySDK.asProto())
            .addAllMultiAppSsoServiceProviders(multiAppSsoServiceProviders.map { it.asProto() })
            .setSnapshotDetection(snapshotDetection.asProto())
            .setDeviceOrientation(deviceOrientation.asProto())
            .also {
                // Generated setters reject null, so the identity provider is set only when
                // present. Otherwise the field keeps whatever the builder held, which on a fresh
                // builder means it stays unset.
                multiAppSsoIdentityProvider?.asProto()?.let { protoIdentityProvider ->
                    builder.setMultiAppSsoIdentityProvider(protoIdentityProvider)
                }
            }
            .build()
}

/**
 * Converts a compat [FacadeCompat] to a corresponding protobuf MobilePublisherAppMetadata object.
 */
fun FacadeCompat.asProto(): FacadeV4.MobilePublisherAppMetadata {
    // A new builder on each call keeps repeated fields from collecting entries left by earlier
    // conversions.
    val builder = FacadeV4.MobilePublisherAppMetadata.newBuilder()
    return this.asProtoFromBuilder(builder)
}
