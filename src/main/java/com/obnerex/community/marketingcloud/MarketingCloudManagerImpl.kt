/*
 * Implements MarketingCloudManager with fixed results and no side effects. Every check returns
 * false, and the two flows keep their initial values. The remaining calls, both plain and
 * suspending, return without doing anything. None of the constructor dependencies are read by the
 * class body, so callers get the same answers whatever is injected.
 */
package com.obnerex.community.marketingcloud

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.deeplink.DeepLinkManager
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.permissions.Permission
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MarketingCloudManagerImpl(
    private val application: Application,
    private val marketingCloudItems: Any,
    private val marketingCloudProfileIdProvider: Any,
    private val firebaseDelegate: Any,
    private val notificationCustomizationOptions: Any,
    private val deepLinkManager: DeepLinkManager,
    private val prominentDisclosureManager: ProminentDisclosureManager,
    coroutineScope: CoroutineScope,
    markerScope: MarkerScope<GlobalMarker>,
) : MarketingCloudManager {

    override fun updateContactKey() {
    }

    /**
     * Starts at null, and nothing in this class emits another value, so collectors see only null.
     */
    override val profileId: StateFlow<String?> = MutableStateFlow(null)

    /**
     * Stays at Unknown, because no method here moves it to another state.
     */
    override val status: StateFlow<MarketingCloudStatus> = MutableStateFlow(MarketingCloudStatus.Unknown)

    override fun handleMessage(message: Map<String, String>) {
    }

    /**
     * Because this returns false, no push payload is claimed as a Marketing Cloud message.
     */
    override fun isMarketingCloudPush(data: Map<String, String>): Boolean {
        return false
    }

    override fun registerForGeofencePushIfNeeded(locationPermission: Permission, activity: FragmentActivity) {
    }

    override fun disableGeofencePush() {
    }

    override fun enableGeofencePush() {
    }

    override fun enablePush(permissionGranted: Boolean) {
    }

    override fun enablePush() {
    }

    override fun isLocationEnabled(key: MarketingCloudKey): Boolean {
        return false
    }

    override suspend fun enableSdk(key: MarketingCloudKey) {
    }

    override suspend fun disable() {
    }

    /**
     * Suspends for no work and reports push as disabled.
     */
    override suspend fun isPushEnable(): Boolean = false
}
