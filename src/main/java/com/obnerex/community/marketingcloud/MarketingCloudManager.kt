/*
 * Declares the app's Marketing Cloud push surface: turning the SDK on or off for a
 * MarketingCloudKey, switching push and geofence push, updating the contact key, and recognising
 * and handling push payloads. profileId and status are StateFlows, so callers can read their
 * current values and observe later changes.
 */
package com.obnerex.community.marketingcloud

import androidx.fragment.app.FragmentActivity
import com.obnerex.community.permissions.Permission
import kotlinx.coroutines.flow.StateFlow

/**
 * Marketing Cloud push: registration, contact key, geofencing and the messages it handles.
 */
interface MarketingCloudManager {
    val profileId: StateFlow<String?>
    val status: StateFlow<MarketingCloudStatus>

    fun updateContactKey()
    fun handleMessage(message: Map<String, String>)
    fun isMarketingCloudPush(data: Map<String, String>): Boolean
    fun registerForGeofencePushIfNeeded(locationPermission: Permission, activity: FragmentActivity)
    fun disableGeofencePush()
    fun enableGeofencePush()
    fun enablePush(permissionGranted: Boolean)
    fun enablePush()
    fun isLocationEnabled(key: MarketingCloudKey): Boolean
    suspend fun enableSdk(key: MarketingCloudKey)
    suspend fun disable()
    suspend fun isPushEnable(): Boolean
}
