/*
 * Forwards WebView download requests to the global download manager. Each callback packs its five
 * arguments into one metadata object and enqueues it on the network coroutine scope, with the
 * activity passed along.
 */
package com.obnerex.community.downloads

import android.app.Activity
import android.webkit.DownloadListener

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.scopes.NetworkScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommunitiesWebViewDownloadListener(
    val activity: Activity
) : DownloadListener, CoroutineScope by NetworkScope {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // The callback returns at once; enqueue suspends in a coroutine of NetworkScope, and the
        // FindDownloadableResult it gives is dropped.
        launch {
            val nativeDownloadManager = GlobalServices.nativeDownloadManager
            val metadata = EnhancedDownloadFileMetadata(
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength
            )
            nativeDownloadManager.enqueue(metadata, activity)
        }
    }
}
