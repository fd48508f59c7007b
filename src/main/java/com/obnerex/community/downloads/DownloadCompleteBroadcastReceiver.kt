package com.obnerex.community.downloads

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import com.obnerex.community.data.Logger
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.endFileDownloadFailureMarker
import com.obnerex.community.marker.endFileDownloadSuccessMarker
import com.obnerex.community.marker.extensions.fileDownloadAttributes
import com.obnerex.community.scopes.BackgroundScope
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

/**
 * A broadcast receiver that listens for the completion of file downloads initiated by the DownloadManager.
 *
 * This receiver is responsible for handling the events when a download is completed, either successfully or due to an error.
 * It manages the download IDs associated with the ongoing downloads, processes the completion status, and triggers the appropriate
 * callbacks for handling downloaded files.
 *
 * @param markerScope The MarkerScope used for reporting performance and error metrics.
 * @param logger The Logger instance used for logging events and errors.
 * @param onDownloadComplete A callback function that is invoked with the downloaded file when a download completes successfully.
 * @param onAllDownloadComplete A callback function that is invoked when all downloads have completed, with a boolean indicating success.
 */
class DownloadCompleteBroadcastReceiver(
    private val markerScope: MarkerScope<GlobalMarker>,
    private val logger: Logger,
    private val onDownloadComplete: (File) -> Unit,
    private val onAllDownloadComplete: (isSuccess: Boolean) -> Unit,
) : BroadcastReceiver() {

    /**
     * Thread-safe list, so ids registered from other threads can be added while a broadcast is
     * being handled. An id added twice must complete twice before the list empties.
     */
    private val downloadIdList = CopyOnWriteArrayList<Long>()

    /**
     * Adds a download ID to the list of tracked downloads.
     *
     * This function is used to register a new download ID that represents an ongoing download.
     * It allows the receiver to monitor the completion status of this specific download.
     *
     * @param id The download ID to be added to the list of tracked downloads.
     */
    fun addDownloadId(id: Long) {
        downloadIdList.add(id)
    }

    /**
     * Removes a download ID from the list of tracked downloads.
     *
     * This function is called when a download is either completed or fails, allowing the receiver to clean up
     * and stop monitoring that specific download.
     *
     * @param id The download ID to be removed from the list of tracked downloads.
     */
    private fun removeDownloadId(id: Long) {
        // For a List<Long>, Kotlin resolves this to remove(element), not removeAt(index). Only the
        // first matching occurrence is dropped.
        downloadIdList.remove(id)
    }

    /**
     * Checks if there are any active downloads being tracked.
     *
     * This function returns true if there are one or more download IDs in the list, indicating that there are
     * ongoing downloads. If the list is empty, it returns false, signifying that no downloads are currently being tracked.
     *
     * @return True if there are active downloads, false otherwise.
     */
    fun hasDownloads(): Boolean = downloadIdList.isNotEmpty()

    /**
     * Handles the receipt of download completion events from the DownloadManager.
     *
     * This function is triggered when a download completes, either successfully or due to an error. It processes
     * the received intent and context to determine the download ID and status, and then takes appropriate action
     * based on whether the download was successful or encountered an error.
     *
     * @param context The context in which the receiver is running.
     * @param intent The intent containing information about the completed download.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (isValidContextAndIntent(context, intent).not()) return
        // A missing extra yields -1, which passes the next check only if -1 was registered.
        val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
        val action = intent?.action
        logger.i("Download completed with downloadId: $downloadId and intentAction: $action")
        // Completion broadcasts for downloads this receiver did not register are ignored and leave
        // the tracked list unchanged.
        if (downloadIdList.contains(downloadId).not()) {
            logger.i("Download completed but downloadId not found, downloadId: $downloadId and intentAction: $action")
            return
        }
        // A null cursor returns before removal, so the id stays tracked. hasDownloads() then stays
        // true, and onAllDownloadComplete is not fired for it.
        getDownloadManagerCursor(downloadId, context)?.also { cursor ->
            handleFileAsPerDownloadStatus(cursor)
        } ?: run {
            logger.e("file download query (cursor) is null for downloadId: $downloadId")
            return
        }
        // Runs for every status the cursor reported, including failed and non-terminal ones, so
        // each handled broadcast counts toward completion.
        removeDownloadId(downloadId)
        // The callback is launched on BackgroundScope, so it may run after onReceive returns. It
        // always passes true; individual failures surface only through the failure marker.
        if (downloadIdList.isEmpty()) BackgroundScope.launch {
            onAllDownloadComplete(true)
        }
    }

    /**
     * Handles the file based on the download status provided by the cursor.
     *
     * This function checks the status of the download and takes appropriate action based on whether the download
     * was successful or encountered an error. It uses the cursor to extract the necessary information about the download.
     *
     * @param it The cursor containing information about the download status.
     */
    private fun handleFileAsPerDownloadStatus(it: Cursor) {
        // use closes the cursor on every path, including an empty result. An empty result reports
        // nothing, but the id is still removed afterwards.
        it.use { cursor ->
            if (cursor.moveToFirst().not()) return@use

            // Pending, running or paused statuses match no branch and are silently skipped.
            when (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_SUCCESSFUL -> onDownloadSuccess(cursor)
                DownloadManager.STATUS_FAILED -> onDownloadError(cursor)
            }
        }
    }

    /**
     * Retrieves a cursor from the DownloadManager for the specified download ID.
     *
     * This function uses the DownloadManager to query the details of a specific download using its ID.
     * It returns a cursor that can be used to access information about the download, such as its status and local URI.
     *
     * @param downloadId The ID of the download to query.
     * @param context The context used to access the DownloadManager system service.
     * @return A cursor containing information about the specified download, or null if the query fails.
     */
    private fun getDownloadManagerCursor(downloadId: Long, context: Context?) = DownloadManager.Query()
        .setFilterById(downloadId)
        .let { query ->
            (context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
                .query(query)
        }

    /**
     * Validates the provided context and intent to ensure they are not null.
     *
     * This function checks if both the context and intent parameters are valid (not null) and logs an error if any of them are missing.
     * It returns a boolean indicating the validity of both contextual and intent information.
     *
     * @param context The context to be validated.
     * @param intent The intent to be validated.
     * @return True if both context and intent are valid (not null), false otherwise.
     */
    private fun isValidContextAndIntent(context: Context?, intent: Intent?): Boolean {
        // Either argument missing stops processing before any id lookup, so the download stays
        // tracked.
        if (context == null || intent == null) {
            val missingObject = when {
                context == null && intent == null -> "context and intent"
                context == null -> "context"
                else -> "intent"
            }
            logger.e("$missingObject is null at file download broadcast received")
            return false
        }
        return true
    }

    /**
     * Handles the successful completion of a file download.
     *
     * This function extracts the local URI of the downloaded file from the cursor and parses it to get the file path.
     * If the file path is valid, it logs the success, creates a File object, and triggers the download success marker.
     * It then invokes the `onDownloadComplete` callback with the downloaded file. If the file path is null or blank,
     * it logs an error and reports a failure marker.
     *
     * @param cursor The cursor containing information about the download status.
     */
    private fun onDownloadSuccess(cursor: Cursor) {
        val uri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)))
        // A null or blank path is reported as a failure, and onDownloadComplete is not called.
        uri.path.let { path ->
            if (path.isNullOrBlank()) {
                logger.e("File Download success, but file path is null or blank")
                endFileDownloadFailureMarker(markerScope, "File Downloaded, but file path is null or blank", fileDownloadAttributes)
            } else {
                logger.i("File Download success with file path: ${uri.path}")
                // File.length() returns 0 when nothing exists at the path, so the success marker
                // can carry size 0.
                File(path).let { file ->
                    endFileDownloadSuccessMarker(markerScope, file.extension, file.length(), fileDownloadAttributes)
                    // Invoked synchronously while the cursor is still open, before the id is
                    // removed.
                    onDownloadComplete(file)
                }
            }
        }
    }

    /**
     * Handles download errors by retrieving the failure reason and logging it.
     *
     * This function extracts the failure reason from the cursor, translates it into a human-readable message,
     * logs the error, and triggers a failure marker for download metrics.
     *
     * @param cursor The cursor containing information about the download status.
     */
    private fun onDownloadError(cursor: Cursor) {
        // For a failed download the reason holds either an ERROR_* constant or an HTTP status
        // code.
        cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)).let { reason ->
            val failureMessage = getFailureMessage(reason)
            logger.e("File Download failed with error: $failureMessage")
            endFileDownloadFailureMarker(markerScope, failureMessage, fileDownloadAttributes)
        }
    }

    /**
     * Maps a given reason code to a human-readable failure message.
     *
     * This function translates specific error codes related to file download failures into descriptive messages.
     * Each known reason code is matched to a corresponding message, while unknown codes are returned with a
     * generic message indicating the unknown error.
     *
     * @param reason The reason code indicating the failure.
     * @return A string message describing the failure.
     */
    fun getFailureMessage(reason: Int): String {
        // HTTP status codes fall to the else branch. For example, 404 gives "Unknown error code:
        // 404".
        return when (reason) {
            DownloadManager.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
            DownloadManager.ERROR_FILE_ERROR -> "ERROR_FILE_ERROR"
            DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "ERROR_UNHANDLED_HTTP_CODE"
            DownloadManager.ERROR_HTTP_DATA_ERROR -> "ERROR_HTTP_DATA_ERROR"
            DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "ERROR_TOO_MANY_REDIRECTS"
            DownloadManager.ERROR_INSUFFICIENT_SPACE -> "ERROR_INSUFFICIENT_SPACE"
            DownloadManager.ERROR_DEVICE_NOT_FOUND -> "ERROR_DEVICE_NOT_FOUND"
            DownloadManager.ERROR_CANNOT_RESUME -> "ERROR_CANNOT_RESUME"
            DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "ERROR_FILE_ALREADY_EXISTS"
            else -> "Unknown error code: $reason"
        }
    }
}
