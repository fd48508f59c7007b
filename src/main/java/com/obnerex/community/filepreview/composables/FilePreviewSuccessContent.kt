package com.obnerex.community.filepreview.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.obnerex.community.R as AppR
import com.obnerex.community.filepreview.composables.pdf.PdfViewScreen
import com.obnerex.community.filepreview.data.FilePreviewData
import com.obnerex.community.filepreview.data.RemoteFilePreviewData
import com.obnerex.community.filepreview.domain.FileType
import com.obnerex.community.filepreview.viewmodel.DownloadState
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.endFileDownloadFailureMarker
import com.obnerex.community.marker.endFileDownloadSuccessMarker
import org.json.JSONObject

/**
 * Ends the download marker for the file now on the device and shows it in the viewer for its type.
 * A file the preview has no viewer for ends the marker as a failure and is reported through [onError].
 * Local files are shared through the app's own FileProvider.
 */
@Composable
fun FilePreviewSuccessContent(
    success: DownloadState.Success,
    markerScope: MarkerScope<GlobalMarker>,
    markerAttributes: JSONObject?,
    fileData: FilePreviewData,
    onDownloadClick: (() -> Unit)? = null,
    onShareClick: (() -> Unit)? = null,
    onError: ((String) -> Unit)? = null,
    onClose: () -> Unit
) {
    val isPdf = fileData.fileExtension.equals(FileType.PDF.extension, ignoreCase = true)
    LaunchedEffect(success.file) {
        if (isPdf) {
            endFileDownloadSuccessMarker(markerScope, success.file.extension, success.file.length(), markerAttributes)
        } else {
            endFileDownloadFailureMarker(markerScope, "No preview for ${fileData.fileExtension}", markerAttributes)
            onError?.invoke("No preview for ${fileData.fileExtension}")
        }
    }
    if (isPdf) {
        val context = LocalContext.current
        PdfViewScreen(
            file = success.file,
            fileProvider = (fileData as? RemoteFilePreviewData)?.fileProvider
                ?: "com.obnerex.community.${context.getString(AppR.string.sanitized_app_name)}.fileprovider",
            onDownloadClick = onDownloadClick,
            onShareClick = onShareClick,
            onError = onError,
            onClose = onClose
        )
    }
}
