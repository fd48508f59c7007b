package com.obnerex.community.nimbus.barcode

import androidx.fragment.app.FragmentActivity
import com.obnerex.community.permissions.PermissionManager
import com.obnerex.community.permissions.StandardPermission
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager
import com.salesforce.nimbus.BindablePlugin
import com.salesforce.nimbus.instrumentation.NimbusAILTNLogger
import com.salesforce.nimbus.plugin.barcodescanner.BarcodeScannerPlugin
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject

/**
 * Activity scope keeps one scanner plugin and permission checker per activity, the one it is bound to.
 */
@ActivityScoped
class BarcodePluginBinder @Inject constructor(
    private val hostActivity: FragmentActivity,
    nimbusAILTNLogger: NimbusAILTNLogger,
    private val cameraPermission: StandardPermission,
    private val permissionManager: PermissionManager,
    private val prominentDisclosureManager: ProminentDisclosureManager
) {
    private val barcodeScannerPlugin = BarcodeScannerPlugin(hostActivity, nimbusAILTNLogger)
        .also {
            // Every camera permission check from the scanner plugin is routed through
            // cameraPermissionChecker.
            it.setPermissionCheck(::cameraPermissionChecker)
        }

    /**
     * Returns the same plugin instance on every read.
     */
    val bindablePlugin: BindablePlugin
        get() = barcodeScannerPlugin

    /**
     * Requests the camera permission, then runs the completion callback.
     * The requested permissions and rationale text are not used.
     *
     * @param completion    Callback to be executed.
     */
    internal fun cameraPermissionChecker(
        permissions: Array<String>?,
        rationaleText: String?,
        completion: () -> Unit
    ) {
        // Registered with the manager before granting; completion runs only from the grant
        // callback.
        permissionManager.addPermission(cameraPermission)
        cameraPermission.grant(
            hostActivity,
            prominentDisclosureManager
        ) { completion() }
    }
}
