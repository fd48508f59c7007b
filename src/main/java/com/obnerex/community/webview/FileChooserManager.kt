package com.obnerex.community.webview

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.permissions.CameraPermission
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager

/**
 * Answers a page's file input: the camera is asked for first (request code
 * [PERMISSION_REQUEST_CODE]), then the system chooser opens (request code [FILE_CHOOSER_REQUEST_CODE])
 * and the chosen files go back to the page. The activity forwards both results here.
 */
abstract class FileChooserManager(
    private val activity: FragmentActivity,
    private val appName: String,
    private val cameraPermission: CameraPermission,
    private val prominentDisclosureManager: ProminentDisclosureManager
) {
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null

    fun showFileChooser(
        callback: ValueCallback<Array<Uri>>,
        params: WebChromeClient.FileChooserParams
    ): Boolean {
        // A chooser still open is answered with nothing, so the page never waits on two.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        fileChooserParams = params
        if (cameraPermission.needsGrant(activity)) {
            ActivityCompat.requestPermissions(
                activity,
                cameraPermission.name().toTypedArray(),
                PERMISSION_REQUEST_CODE
            )
        } else {
            openChooser()
        }
        return true
    }

    fun onPermissionsResult(requestCode: Int, grantResults: IntArray) {
        cameraPermission.onResult(requestCode, grantResults, activity)
        openChooser()
    }

    fun onImageFileSelected(resultCode: Int, data: Intent?) {
        filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        filePathCallback = null
        fileChooserParams = null
    }

    private fun openChooser() {
        val params = fileChooserParams ?: return
        val intent = Intent.createChooser(params.createIntent(), appName)
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE)
    }

    companion object {
        const val PERMISSION_REQUEST_CODE = 615432
        const val FILE_CHOOSER_REQUEST_CODE = 1523
    }
}
