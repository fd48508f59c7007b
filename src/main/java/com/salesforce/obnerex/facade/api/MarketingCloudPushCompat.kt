/*
 * Marketing Cloud push settings for one app: its IDs and token, Firebase project keys,
 * registration and permission-dialog timing flags, inbox and location switches, and environment.
 */
package com.salesforce.obnerex.facade.api

interface MarketingCloudPushCompat {
    val appId: String
    val cloudServerUrl: String
    val accessToken: String
    val marketingId: String
    val firebaseSenderId: String
    val firebaseApplicationId: String
    val firebaseApiKey: String
    val firebaseProjectId: String
    val delayRegistrationUntilContactKeyIsSet: Boolean
    val delayPushPermissionDialog: Boolean
    val inbox: Boolean
    val location: Boolean
    val environment: EnvironmentCompat
}
