/*
 * Converts Marketing Cloud push settings between the FacadeV4 MarketingCloudPush message and the
 * compat model, field by field in each direction. Reading builds a
 * PublisherMarketingCloudPushCompat, while writing accepts any MarketingCloudPushCompat
 * implementation. The environment enum is mapped by hand both ways, with UNRECOGNIZED carried as
 * -1 on the way out.
 */
package com.salesforce.obnerex.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.EnvironmentCompat
import com.salesforce.obnerex.facade.api.MarketingCloudPushCompat
import com.salesforce.obnerex.facade.api.protobuf.data.PublisherMarketingCloudPushCompat

/**
 * Converts a protobuf MarketingCloudPush to a corresponding compat version.
 */
fun FacadeV4.MarketingCloudPush.asCompat(): MarketingCloudPushCompat {
    // Scalar getters on a protobuf message give the field's default for unset values, never null,
    // so every compat property receives a non-null value.
    return PublisherMarketingCloudPushCompat(
            appId = appId,
            cloudServerUrl = cloudServerUrl,
            accessToken = accessToken,
            marketingId = marketingId,
            firebaseSenderId = firebaseSenderId,
            firebaseApplicationId = firebaseApplicationId,
            firebaseApiKey = firebaseApiKey,
            firebaseProjectId = firebaseProjectId,
            delayRegistrationUntilContactKeyIsSet = delayRegistrationUntilContactKeyIsSet,
            delayPushPermissionDialog = delayPushPermissionDialog,
            inbox = inbox,
            location = location,
            environment = when (environment) {
                // This when must name every proto constant, so a new environment in the schema
                // fails compilation until it is mapped here.
                FacadeV4.Environment.SANDBOX -> EnvironmentCompat.SANDBOX
                FacadeV4.Environment.PRODUCTION -> EnvironmentCompat.PRODUCTION
                FacadeV4.Environment.UNRECOGNIZED -> EnvironmentCompat.UNRECOGNIZED
            }
    )
}

/**
 * Converts a compat [MarketingCloudPushCompat] to a corresponding protobuf MarketingCloudPush object.
 */
fun MarketingCloudPushCompat.asProto(): FacadeV4.MarketingCloudPush {
    // Generated string setters throw NullPointerException on null, so each string property must be
    // non-null by the time it reaches this builder.
    return FacadeV4.MarketingCloudPush.newBuilder()
            .setAppId(this.appId)
            .setCloudServerUrl(this.cloudServerUrl)
            .setAccessToken(this.accessToken)
            .setMarketingId(this.marketingId)
            .setFirebaseSenderId(this.firebaseSenderId)
            .setFirebaseProjectId(this.firebaseProjectId)
            .setFirebaseApplicationId(this.firebaseApplicationId)
            .setFirebaseApiKey(this.firebaseApiKey)
            .setDelayRegistrationUntilContactKeyIsSet(this.delayRegistrationUntilContactKeyIsSet)
            .setDelayPushPermissionDialog(this.delayPushPermissionDialog)
            .setInbox(this.inbox)
            .setLocation(this.location)
            .setEnvironmentValue(
                    when (environment) {
                        // Writing the number avoids setEnvironment, whose enum argument would fail
                        // for UNRECOGNIZED. SANDBOX, for example, is stored as SANDBOX_VALUE.
                        EnvironmentCompat.SANDBOX -> FacadeV4.Environment.SANDBOX_VALUE
                        EnvironmentCompat.PRODUCTION -> FacadeV4.Environment.PRODUCTION_VALUE
                        // A number no constant has: it reads back as UNRECOGNIZED again.
                        EnvironmentCompat.UNRECOGNIZED -> -1
                    }
            )
            .build()
}
