/*
 * Wraps another NativeDownloadManager and tries its native download first. When the record id is
 * blank or the native result isn't a success, it loads the file's download URL in the current web
 * fragment, with a download listener attached. The fallback returns success with the loaded URI,
 * or a logged Error when the URL or the fragment is missing. The enhanced-metadata enqueue and
 * both event flows pass straight through to the wrapped manager.
 */
package com.obnerex.community.downloads

import android.app.Activity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.livedata.Event
import java.net.URI
import kotlinx.coroutines.flow.Flow

class EnhancedCommunityNativeDownloadManager(
    private val communityNativeDownloadManager: NativeDownloadManager,
    private val logger: Logger = GlobalServices.logger
) : NativeDownloadManager {

    override suspend fun enqueue(
        downloadFileMetadata: DownloadFileMetadata,
        communitiesWebviewActivity: CommunitiesWebviewActivity
    ): FindDownloadableResult {
        val downloadResult: FindDownloadableResult = when {
            // A null or blank id returns early without any native attempt, so the when's value
            // comes only from the else branch.
            downloadFileMetadata.sfdcId.isNullOrBlank() -> {
                logger.i("Can't convert recordId to SfdcId Falling back to web download: $downloadFileMetadata")
                return fallbackToWebDownload(downloadFileMetadata, communitiesWebviewActivity)
            }
            else -> communityNativeDownloadManager.enqueue(downloadFileMetadata, communitiesWebviewActivity)
        }
        // Any non-success result, Error included, falls through to the web fallback.
        if (downloadResult is FindDownloadableResult.FileDownloadResultSuccess) {
            return downloadResult
        }
        logger.i("Unsupported Download Falling back to web download: $downloadFileMetadata")
        return fallbackToWebDownload(downloadFileMetadata, communitiesWebviewActivity)
    }

    private suspend fun fallbackToWebDownload(
        downloadFileMetadata: DownloadFileMetadata,
        communitiesWebviewActivity: CommunitiesWebviewActivity
    ): FindDownloadableResult {
        return downloadFileMetadata.downloadUrl
            ?.let { executeFallback(it, communitiesWebviewActivity) }
            ?: downloadError("Error downloading the file since the Native Request Failed and Download URL is null")
    }

    private suspend fun executeFallback(
        downloadUrl: String,
        communitiesWebviewActivity: CommunitiesWebviewActivity
    ): FindDownloadableResult = communitiesWebviewActivity.navFragmentManager.current()
        ?.run {
            // The listener is registered before loadUrl, so it is in place when the page starts
            // loading.
            engine.addDownloadListener(CommunitiesWebViewDownloadListener(communitiesWebviewActivity))
            // Parsing throws on a malformed URL; otherwise the same URI is loaded and returned
            // inside the success result.
            URI(downloadUrl)
                .apply { this@run.loadUrl(this) }
                .let { FindDownloadableResult.FileDownloadResultSuccess(it) }
        }
        ?: downloadError("error downloading the file since the fragment is null")

    private fun downloadError(error: String): FindDownloadableResult = run {
        logger.w(error)
        FindDownloadableResult.Error(Throwable(error))
    }

    override suspend fun enqueue(
        enhancedDownloadFileMetadata: EnhancedDownloadFileMetadata,
        activity: Activity
    ): FindDownloadableResult = communityNativeDownloadManager.enqueue(enhancedDownloadFileMetadata, activity)

    override val shouldPromptForLogin: Flow<Event<Boolean>>
        get() = communityNativeDownloadManager.shouldPromptForLogin

    override val hasDownloadStarted: Flow<Event<Boolean>>
        get() = communityNativeDownloadManager.hasDownloadStarted
}
