package com.obnerex.community.permissions

import android.webkit.PermissionRequest
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager

/**
 * A permission that a WebView permission request can ask for, in addition to the
 * [SimplePermission] behaviour.
 */
interface WebPermission : SimplePermission {
    fun webPermissions(): List<String>

    /**
     * Grants the permissions asked for by a WebView permission request.
     *
     * @param ctx The fragment activity calling this method
     * @param request The permission request from the Android WebView
     * @param prominentDisclosureManager To help manage our prominent disclosures
     */
    fun grant(
        ctx: FragmentActivity,
        request: PermissionRequest,
        prominentDisclosureManager: ProminentDisclosureManager
    )
}
