package com.obnerex.community.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager

/**
 * An Android runtime permission (or group of them) the app asks for. [code] is also the request
 * code of the Android prompt, so results come back to the permission that asked.
 */
interface Permission {
    fun name(): List<String>

    fun code(): Int

    /**
     * Asks for the permission, through the prominent disclosure where one is due, and calls
     * [invokeOnFlowComplete] when the flow is over.
     */
    fun grant(
        ctx: FragmentActivity,
        prominentDisclosureManager: ProminentDisclosureManager,
        invokeOnFlowComplete: () -> Unit,
    )

    /**
     * True while any of [name] is still denied in [context].
     */
    fun needsGrant(context: Context): Boolean =
        name().any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED }
}
