/*
 * Asks for the camera permission with the Android prompt alone. grant either reports success at
 * once, or stores the flow callback and opens the prompt. The activity later passes the prompt's
 * answer to onResult, which reports the result and ends the flow.
 */
package com.obnerex.community.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager

/**
 * The camera, asked for with Android's prompt. [onGrantResult], when set, hears whether the camera
 * was granted.
 */
class CameraPermission(private val onGrantResult: ((Boolean) -> Unit)?) : StandardPermission {
    /**
     * This holds the callback from grant until onResult, and it is cleared after use so each flow
     * ends only once.
     */
    private var onFlowComplete: (() -> Unit)? = null

    override fun name(): List<String> = listOf(Manifest.permission.CAMERA)

    /**
     * This is the request code the prompt is sent with; onResult is reached through it.
     */
    override fun code(): Int = 30001

    override fun grant(
        ctx: FragmentActivity,
        prominentDisclosureManager: ProminentDisclosureManager,
        invokeOnFlowComplete: () -> Unit,
    ) {
        // If the camera is already granted, the prompt is skipped and the flow ends at once.
        if (!needsGrant(ctx)) {
            onGrantResult?.invoke(true)
            invokeOnFlowComplete()
            return
        }
        onFlowComplete = invokeOnFlowComplete
        ActivityCompat.requestPermissions(ctx, name().toTypedArray(), code())
    }

    override fun onResult(requestCode: Int, grantResults: IntArray, act: Activity) {
        // The camera counts as granted only when the array is not empty and every entry is
        // granted. An empty array, which Android sends for an interrupted request, counts as not
        // granted.
        onGrantResult?.invoke(
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED },
        )
        onFlowComplete?.invoke()
        onFlowComplete = null
    }
}
