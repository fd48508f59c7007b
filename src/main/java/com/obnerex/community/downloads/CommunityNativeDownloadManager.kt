/*
 * Starts file downloads through Android's DownloadManager, or opens PDFs in an in-app preview when
 * the PDF render flag is on. The first enqueue path checks login, has the download request
 * processor resolve a record into a file, then either enqueues it with a bearer token or shows a
 * remote preview. The second path enqueues a URL directly with WebView cookies and remembers the
 * activity, so that the completion broadcast can open a local preview of a finished PDF. One
 * completion receiver is registered on the application context while it tracks download ids.
 * Outcomes are published on two replaying shared flows, and failures end the file download marker.
 */
package com.obnerex.community.downloads

import android.app.Activity
import android.app.DownloadManager
import android.app.DownloadManager.Request
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.filepreview.FilePreviewServiceImpl
import com.obnerex.community.filepreview.data.FilePreviewData
import com.obnerex.community.filepreview.data.LocalFilePreviewData
import com.obnerex.community.filepreview.data.RemoteFilePreviewData
import com.obnerex.community.livedata.Event
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerManager
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.MarkerType
import com.obnerex.community.marker.StartMode
import com.obnerex.community.marker.endFileDownloadFailureMarker
import com.obnerex.community.marker.extensions.getFileDownloadAttributes
import com.obnerex.community.marker.startFileDownloadMarker
import com.obnerex.community.sfdcid.getSfdcId
import com.obnerex.community.uri.getAndroidUri
import com.obnerex.community.uri.ManagedUrlManager
import com.obnerex.community.uri.toURI
import com.salesforce.androidsdk.analytics.model.InstrumentationEvent
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import com.salesforce.androidsdk.auth.HttpAccess
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.net.URI
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

/**
 * Implements MarkerScope by delegating to markerScope, so the marker helpers called below run
 * against the same scope that is passed to them explicitly.
 */
public class CommunityNativeDownloadManager(
    private val context: Context,
    private val authKey: SharedFlow<String>,
    private val isLoggedIn: SharedFlow<Boolean>,
    private val markerScope: MarkerScope<GlobalMarker>,
    private val downloadRequestProcessor: DownloadRequestProcessor,
    private val urlManager: ManagedUrlManager = GlobalServices.managedUrlManager,
    private val cookieManager: CookieManager = CookieManager.getInstance(),
    private val logger: Logger
) : NativeDownloadManager, MarkerScope<GlobalMarker> by markerScope {

    /**
     * Set only by the URL-based enqueue; the completion callback reads the most recent value to
     * host the local preview.
     */
    private var displayActivity: Activity? = null

    /**
     * The receiver reports each finished file to onDownloadCompleteBroadcast and then says whether
     * every tracked id has completed.
     */
    private val onDownloadCompleteBroadcastReceiver = DownloadCompleteBroadcastReceiver(
        markerScope,
        logger,
        ::onDownloadCompleteBroadcast
    ) { hasAllDownloadsCompleted ->
        if (hasAllDownloadsCompleted) {
            // This re-checks hasDownloads, so the receiver is unregistered only when it tracks no
            // ids.
            unregisterDownloadManagerWhenAllDownloadComplete()
        }
    }

    /**
     * Obtained through the Hilt entry point below and built with this marker scope and the SDK's
     * default OkHttp client.
     */
    private var filePreviewService = EntryPointAccessors.fromApplication(
        context.applicationContext,
        FilePreviewServiceEntryPoint::class.java
    ).filePreviewServiceFactory().create(markerScope, HttpAccess.DEFAULT.okHttpClient)

    /**
     * With replay 1, no extra buffer and DROP_OLDEST, emit never suspends, and a collector that
     * subscribes late still receives the latest outcome.
     */
    override val hasDownloadStarted = MutableSharedFlow<Event<Boolean>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val shouldPromptForLogin = MutableSharedFlow<Event<Boolean>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override suspend fun enqueue(
        downloadFileMetadata: DownloadFileMetadata,
        communitiesWebviewActivity: CommunitiesWebviewActivity
    ): FindDownloadableResult {
        // first() reads the current login state. A logged-out user gets a login prompt and an
        // Error, and the processor is never called.
        if (!isLoggedIn.first()) {
            hasDownloadStarted.emit(Event(false))
            shouldPromptForLogin.emit(Event(true))
            return FindDownloadableResult.Error(Throwable("download failed as user is not logged in"))
        }

        // The record id is normalised with getSfdcId before the processor looks up the
        // downloadable file for that field type.
        val findDownloadResult = downloadRequestProcessor.findFile(
            downloadFileMetadata.recordId.getSfdcId(),
            downloadFileMetadata.fieldType
        )

        when (findDownloadResult) {
            is FindDownloadableResult.Downloadable -> {
                // Downloads unless the file is a PDF and the flag is on. The extension "pdf" with
                // the flag on goes to the preview, while "PDF" fails the case-sensitive check and
                // is downloaded.
                if (!isPdfFile(findDownloadResult.fileExtension) || !isPdfRenderEnabled()) {
                    startFileDownloadMarker(markerScope)
                    // The check must come before addDownloadId; checked after adding, it would
                    // always find a download and the receiver would never be registered.
                    if (!onDownloadCompleteBroadcastReceiver.hasDownloads()) {
                        registerReceiverForDownloadComplete()
                    }
                    val downloadManager =
                        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // isEagerAuth sends the current auth key as a bearer header instead of
                    // cookies.
                    val downloadRequest = buildDownloadRequest(
                        findDownloadResult.url.getAndroidUri(),
                        findDownloadResult.mimeType,
                        findDownloadResult.fileName,
                        isEagerAuth = true
                    )
                    // The receiver tracks the returned id to match it against completion
                    // broadcasts.
                    val downloadId = downloadManager.enqueue(downloadRequest)
                    onDownloadCompleteBroadcastReceiver.addDownloadId(downloadId)

                    emitDownloadEvents()

                } else {
                    // The preview path starts no download marker and emits on neither flow.
                    showFilePreview(
                        findDownloadResult.url,
                        authKey.first(),
                        findDownloadResult.fileExtension,
                        findDownloadResult.fileName,
                        communitiesWebviewActivity
                    )
                }
                // Both branches report success with the resolved URL.
                return FindDownloadableResult.FileDownloadResultSuccess(findDownloadResult.url)

            }

            is FindDownloadableResult.Unsupported,
            is FindDownloadableResult.Error -> {
                // Unsupported gives "Unsupported file", and Error gives its throwable's message,
                // or "Unknown" when that message is null.
                endFileDownloadFailureMarker(
                    markerScope,
                    failureReason = (findDownloadResult as? FindDownloadableResult.Unsupported)?.let { "Unsupported file" }
                        ?: (findDownloadResult as? FindDownloadableResult.Error)?.reason?.message
                        ?: "Unknown",
                    attributes = getFileDownloadAttributes()
                )
                shouldPromptForLogin.emit(Event(false))
                hasDownloadStarted.emit(Event(false))

                return findDownloadResult
            }

            else -> {
                // Any other result type ends the marker and is returned unchanged without emitting
                // on the flows.
                endFileDownloadFailureMarker(
                    markerScope,
                    failureReason = "unknown error",
                    attributes = getFileDownloadAttributes()
                )
                return findDownloadResult
            }
        }
    }

    /**
     * Enqueues a URL handed over directly, such as one from the WebView, without a login check or
     * record lookup.
     */
    override suspend fun enqueue(
        enhancedDownloadFileMetadata: EnhancedDownloadFileMetadata,
        activity: Activity
    ): FindDownloadableResult {

        // The completion broadcast later uses it to show the preview.
        displayActivity = activity


        // The marker starts before the URL check, so the missing-URL branch has a marker to end.
        startFileDownloadMarker(markerScope)
        if (enhancedDownloadFileMetadata.url != null) {
            if (!onDownloadCompleteBroadcastReceiver.hasDownloads()) {
                registerReceiverForDownloadComplete()
            }
            // guessFileName derives the name from the URL, the content disposition and the MIME
            // type.
            val fileName =
                URLUtil.guessFileName(
                    enhancedDownloadFileMetadata.url, enhancedDownloadFileMetadata.contentDisposition,
                    enhancedDownloadFileMetadata.mimetype
                )
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // isEagerAuth stays false, so only same-domain URLs get the WebView cookie.
            val downloadRequest = buildDownloadRequest(
                Uri.parse(enhancedDownloadFileMetadata.url),
                enhancedDownloadFileMetadata.mimetype,
                fileName
            )
            val downloadId = downloadManager.enqueue(downloadRequest)
            onDownloadCompleteBroadcastReceiver.addDownloadId(downloadId)
            shouldPromptForLogin.emit(Event(false))
            hasDownloadStarted.emit(Event(true))

            return FindDownloadableResult.FileDownloadResultSuccess(URI(enhancedDownloadFileMetadata.url))
        } else {
            // Without a URL nothing is enqueued and the receiver is not registered.
            hasDownloadStarted.emit(Event(false))
            shouldPromptForLogin.emit(Event(false))
            val throwableMessage = "No url found to download"
            endFileDownloadFailureMarker(
                markerScope,
                failureReason = throwableMessage,
                attributes = getFileDownloadAttributes()
            )

            return FindDownloadableResult.Error(Throwable(throwableMessage))
        }
    }

    /**
     * Registering on the application context lets the receiver outlive whichever activity started
     * the download.
     */
    private fun registerReceiverForDownloadComplete() {
        ContextCompat.registerReceiver(
            context.applicationContext,
            onDownloadCompleteBroadcastReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Unregisters only if nothing is still tracked.
     */
    private fun unregisterDownloadManagerWhenAllDownloadComplete() {
        if (!onDownloadCompleteBroadcastReceiver.hasDownloads()) {
            context.applicationContext.unregisterReceiver(onDownloadCompleteBroadcastReceiver)
        }
    }

    /**
     * An exact, case-sensitive match against the lowercase extension.
     */
    private fun isPdfFile(fileExtension: String): Boolean {
        return "pdf" == fileExtension
    }

    private fun isPdfRenderEnabled(): Boolean {
        return LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.PDF_RENDER)
    }

    /**
     * context is the calling activity. For a non-Activity context nothing is shown, and the file
     * provider authority is built from the sanitized app name.
     */
    private fun showFilePreview(
        fileUri: URI,
        authKey: String,
        fileExtension: String,
        fileName: String,
        context: Context
    ) {
        val filePreviewData = RemoteFilePreviewData(
            fileName = fileName,
            fileUri = fileUri.toString(),
            authKey = authKey,
            fileExtension = fileExtension,
            fileProvider = "com.obnerex.community.${context.getString(R.string.sanitized_app_name)}.fileprovider",
            primaryColor = R.color.facadePrimary
        )
        (context as? Activity)?.let {
            showFilePreviewFragment(filePreviewData, it)
        }
    }

    /**
     * Emits the cleared login prompt before the started flag.
     */
    private suspend fun emitDownloadEvents() {
        shouldPromptForLogin.emit(Event(false))
        hasDownloadStarted.emit(Event(true))
    }

    /**
     * Delegates to the managed URL manager's strict in-app check on the parsed URI.
     */
    private fun isSameDomain(url: String): Boolean {
        return urlManager.isStrictlyWithinApp(url.toURI())
    }

    /**
     * Builds a request that notifies during and after the download, allows Wi-Fi or mobile data,
     * and saves fileName into the app-specific external Downloads directory, using the name as its
     * title.
     */
    private suspend fun buildDownloadRequest(
        androidUri: Uri,
        fileMimeType: String?,
        fileName: String,
        isEagerAuth: Boolean = false
    ): Request {
        val request =
            Request(androidUri)
                .setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedNetworkTypes(Request.NETWORK_WIFI or Request.NETWORK_MOBILE)
                .setDestinationInExternalFilesDir(
                    context,
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName
                )
                .setMimeType(fileMimeType)
                .setTitle(fileName)

        // Eager auth sends the bearer token; otherwise same-domain downloads reuse the WebView cookies.
        if (isEagerAuth) {
            // first() takes the key current at the time the request is built.
            val encodedAuthKey = authKey.first()
            request.addRequestHeader("Authorization", "Bearer $encodedAuthKey")
        } else if (isSameDomain(androidUri.toString())) {
                // A null or empty cookie string adds no header, so the request goes out
                // unauthenticated.
                val cookieFromCookieManager = cookieManager.getCookie(androidUri.toString())
                if (!cookieFromCookieManager.isNullOrEmpty()) {
                    request.addRequestHeader("Cookie", cookieFromCookieManager)
                }

        }

        return request
    }

    /**
     * Serves both the remote and the local previews, so it re-checks PDF and the flag. The
     * fragment is added only to a CommunitiesWebviewActivity's container; otherwise the marker
     * ends as a failure.
     */
    private fun showFilePreviewFragment(filePreviewData: FilePreviewData, activity: Activity) {
        if (isPdfFile(filePreviewData.fileExtension) && isPdfRenderEnabled()) {
            val filePreviewFragment = filePreviewService.buildFilePreviewFragment(
                filePreviewData,
                markerAttributes = getFileDownloadAttributes()
            )
            if (activity is CommunitiesWebviewActivity) {
                activity.fragmentContainer.addFragment(filePreviewFragment)
            } else {
                endFileDownloadFailureMarker(
                    markerScope,
                    failureReason = "No foreground CommunitiesWebviewActivity to show file preview fragment.",
                    attributes = getFileDownloadAttributes()
                )
            }
        } else {
            // Reached when a non-PDF file or the disabled flag gets here; the marker is ended with
            // the same reason.
            logger.i("File is not PDF/PDF Not Enabled")
            endFileDownloadFailureMarker(
                markerScope,
                failureReason = "File is not PDF/PDF Not Enabled",
                attributes = getFileDownloadAttributes()
            )

        }
    }

    /**
     * Called by the receiver with the File that finished downloading.
     */
    private fun onDownloadCompleteBroadcast(documentFile: File) {
        // The receiver has ended the download marker; only a PDF with the flag on goes on to the preview.
        if (!isPdfFile(documentFile.extension) || !isPdfRenderEnabled()) return
        // The local copy lets the null check smart-cast the mutable property.
        val displayActivity = this.displayActivity
        if (displayActivity == null) {
            logger.e("Activity is null")
            endFileDownloadFailureMarker(
                markerScope,
                failureReason = "Activity is null",
                attributes = getFileDownloadAttributes()
            )
            return
        }
        // A local preview points at the downloaded file's absolute path and needs no auth key.
        val filePreviewData = LocalFilePreviewData(
            fileName = documentFile.name,
            filePath = documentFile.absolutePath,
            fileExtension = documentFile.extension,
            primaryColor = R.color.facadePrimary
        )
        showFilePreviewFragment(filePreviewData, displayActivity)
    }

    /**
     * Gives this manually constructed class access to the preview service factory in the singleton
     * component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FilePreviewServiceEntryPoint {
        fun filePreviewServiceFactory(): FilePreviewServiceImpl.Factory
    }
}
