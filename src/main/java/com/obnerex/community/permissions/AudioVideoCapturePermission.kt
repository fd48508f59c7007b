/*
 * Connects a WebView camera or microphone request to Android runtime permissions, showing a
 * prominent disclosure when any needed permission is still denied. The request-based grant stores
 * the request in webRequest, then denies it, grants it or shows the disclosure. The callback-based
 * grant checks all three Android permissions and either runs its callback at once or stores it and
 * shows the disclosure. onResult settles any stored request from the current permission state,
 * then runs and clears the stored callback.
 */
package com.obnerex.community.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.PermissionRequest

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.app.provideAlternativeIfEmpty
import com.obnerex.community.l10n.R
import com.obnerex.community.prominentdisclosures.DisclosureInfo
import com.obnerex.community.prominentdisclosures.DisclosureInfoImpl
import com.obnerex.community.prominentdisclosures.DisclosureSource
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager
import com.salesforce.obnerex.facade.api.UserPermissionCompat
import com.salesforce.obnerex.facade.api.UserPermissionTypeCompat

import java.util.EnumSet

class AudioVideoCapturePermission : WebPermission {

    override val displayName = R.string.audio_video_capture_permission

    /**
     * All three Android permissions, checked by the callback-based grant whatever the page asked
     * for.
     */
    override fun name(): List<String> {
        return listOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
        )
    }

    /**
     * The web resources handled here; a request that contains neither is denied at once.
     */
    override fun webPermissions(): List<String> {
        return listOf(
            PermissionRequest.RESOURCE_VIDEO_CAPTURE,
            PermissionRequest.RESOURCE_AUDIO_CAPTURE,
        )
    }

    // Maps the requested web resources to the Android permissions they need.
    fun getAndroidPermissionsForResource(resources: Array<out String>?): List<String> {
        // A null array yields an empty list; audio capture alone gives RECORD_AUDIO and
        // MODIFY_AUDIO_SETTINGS, and both resources give all three.
        val permissions = mutableListOf<String>()
        if (resources?.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) == true) {
            permissions.add(Manifest.permission.RECORD_AUDIO)
            permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
        }
        if (resources?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == true) {
            permissions.add(Manifest.permission.CAMERA)
        }
        return permissions
    }

    /**
     * Holds the latest request; only the request-based grant sets it, so onResult and
     * skipPermission check isInitialized first.
     */
    lateinit var webRequest: PermissionRequest

    /**
     * Set only while a disclosure from the callback-based grant is pending; onResult runs it once
     * and clears it.
     */
    private var onFlowComplete: (() -> Unit)? = null

    override fun grant(
        ctx: FragmentActivity, request: PermissionRequest,
        prominentDisclosureManager: ProminentDisclosureManager,
    ) {
        webRequest = request
        if (webPermissions()
                .any { request.resources.contains(it) }
            .not()
        ) {
            return request.deny()
        }
        // Only permissions still denied remain; for an audio and video request with audio granted
        // but camera denied, this is [CAMERA] and the disclosure is shown.
        val requestedAndroidPermissions =
            getAndroidPermissionsForResource(webRequest.resources)
                .filter { permission ->
                    val status = ContextCompat.checkSelfPermission(ctx, permission)
                    status == PackageManager.PERMISSION_DENIED
                }
        if (requestedAndroidPermissions.isEmpty()) {
            safeTryWebRequestGrant()
        } else {
            // The web request is left pending here; onResult is where it is granted or denied.
            prominentDisclosureManager.showDisclosureFor(this)
        }
    }

    override fun grant(
        ctx: FragmentActivity, prominentDisclosureManager: ProminentDisclosureManager,
        invokeOnFlowComplete: () -> Unit,
    ) {
        // Checks all three permissions, so a denied MODIFY_AUDIO_SETTINGS alone still triggers the
        // disclosure.
        val requestedAndroidPermissions = name()
            .filter { permission ->
                val status = ContextCompat.checkSelfPermission(ctx, permission)
                status == PackageManager.PERMISSION_DENIED
            }
        if (requestedAndroidPermissions.isNotEmpty()) {
            onFlowComplete = invokeOnFlowComplete
            prominentDisclosureManager.showDisclosureFor(this)
        } else {
            // With nothing missing the callback runs at once and onFlowComplete is not touched.
            invokeOnFlowComplete()
        }
    }

    /**
     * The usage text is the facade's RECORD_AUDIO description, or the default string when that is
     * empty; with no such permission or description, the list entry is null.
     */
    override fun buildDisclosureInfo(context: Context): List<DisclosureInfo> {
        return listOf(
            DisclosureInfoImpl(
                this,
                EnumSet.of(DisclosureSource.CUSTOMER_DEFINED),
                R.string.pd_record_audio_header,
                listOf(
                    facadeType()?.description?.provideAlternativeIfEmpty(
                        R.string.pd_record_audio_usage_default,
                    )
                ),
                com.obnerex.community.prominentdisclosures.R.drawable.baseline_mic_64,
            )
        )
    }

    override fun onResult() {
        // The web request is granted only when Android granted every permission it needs.
        if (::webRequest.isInitialized) {
            // Checks against the application context and needs every mapped permission; an empty
            // mapping makes all() true, so the request is granted.
            val granted = getAndroidPermissionsForResource(webRequest.resources).all { permission ->
                ContextCompat.checkSelfPermission(GlobalServices.application, permission) ==
                    PackageManager.PERMISSION_GRANTED
            }
            if (granted) safeTryWebRequestGrant() else webRequest.deny()
        }
        // Runs after the web request is settled, then is cleared so a second onResult does not
        // invoke it again.
        onFlowComplete?.invoke()
        onFlowComplete = null
    }

    /**
     * Grants exactly the resources the page asked for; an IllegalStateException from the request
     * is logged and not rethrown.
     */
    private fun safeTryWebRequestGrant() {
        if (::webRequest.isInitialized) {
            try {
                webRequest.grant(webRequest.resources)
                GlobalServices.logger.i("Granted permission for ${name()}")
                GlobalServices.logger.i("Granted permission for ${webPermissions()}")
            } catch (e: IllegalStateException) {
                GlobalServices.logger.i("Error $e granting permission for ${name()}")
                GlobalServices.logger.i("Error $e granting permission for ${webPermissions()}")
            }
        }
    }

    override fun code(): Int {
        return 30000
    }

    override fun facadeType(): UserPermissionCompat? {
        // Takes the first facade user permission typed RECORD_AUDIO, or null if there is none.
        return GlobalServices.facade.userPermissions.firstOrNull { type ->
            type.type == UserPermissionTypeCompat.RECORD_AUDIO
        }
    }

    /**
     * Unlike onResult, this neither runs nor clears onFlowComplete.
     */
    override fun skipPermission(activity: FragmentActivity) {
        // A disclosure from the flow without a web request has no request to deny.
        if (::webRequest.isInitialized) webRequest.deny()
    }
}
