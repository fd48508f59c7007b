/*
 * Decides whether developer support is on and builds the developer action map and the info lines.
 * getDevActions fills the caller's map with the SDK's actions, then hands that same map to
 * additionalDevActions, which adds the app's own entries keyed by their title strings.
 * devSupportInfo is recomputed on each read. The companion's handlers map is shared state, filled
 * when menu items are built.
 */
package com.obnerex.community.sdk

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import com.meltafen.facade.extensions.isPlayground
import com.obnerex.community.data.Logger
import com.obnerex.community.network.ConnectedAppSettings
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.CommunityUserManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.app.SalesforceSDKManager.DevActionHandler

/**
 * The developer menu: whether it is on (a debuggable or playground build), its actions and the
 * dev info lines.
 */
class DevActionManager(
    private val application: Application,
    private val lazyUserManager: Lazy<CommunityUserManager>,
    connectedAppSettings: ConnectedAppSettings,
    private val logger: Logger,
    publishAnalyticsWorkerName: String,
    private val loginServerManager: CommunityLoginServerManager
) {
    /**
     * A debuggable build is enough; the playground check runs in runCatching, so a throw (such as
     * the facade not yet bound) counts as false.
     */
    val isDevSupportEnabled: Boolean
        get() = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 ||
            runCatching { isPlayground(AppServices.facade) }.getOrDefault(false)

    suspend fun getDevActions(
        frontActivity: Activity,
        devActions: LinkedHashMap<String, DevActionHandler>
    ): Map<String, DevActionHandler> {
        val sdkManager = SalesforceSDKManager.getInstance()
        // The SDK's entries go in first, so an app action added later under an equal title
        // replaces that SDK entry.
        devActions.putAll(sdkManager.getDevActions(frontActivity))
        logger.i("Listing the developer actions.")
        // Returns the caller's LinkedHashMap itself, whose insertion order sets the menu order.
        return additionalDevActions(sdkManager, frontActivity, devActions)
    }

    /** Name/value pairs, one after the other. */
    val devSupportInfo: List<String>
        get() {
            // The login server manager falls back to the facade's login URL when none is chosen,
            // so "none" shows only when both are absent.
            val server = loginServerManager.selectedLoginServer
            return listOf(
                "App version", application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "",
                "Login server", server?.url ?: "none",
                "Logged in", lazyUserManager.value.isLoggedIn.value.toString(),
                "Playground build", runCatching { isPlayground(AppServices.facade) }.getOrDefault(false).toString(),
            )
        }

    /**
     * Keyed by DevAction, so listing again replaces each action's earlier handler.
     */
    companion object {
        /** The handler last listed for each action, for menu items restored from a parcel. */
        internal val handlers = mutableMapOf<DevAction, DevActionHandler>()
    }
}
