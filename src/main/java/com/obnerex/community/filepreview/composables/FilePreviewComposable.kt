/*
 * Shows the file preview screen for the current download state and records download markers along
 * the way. A start marker is recorded once when the screen enters composition. After that, the
 * `when` block picks what to draw: a progress indicator while loading, the success content once
 * the file is ready, and nothing for error or idle. An error records a failure marker instead.
 */
package com.obnerex.community.filepreview.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obnerex.community.filepreview.R
import com.obnerex.community.filepreview.data.FilePreviewData
import com.obnerex.community.filepreview.viewmodel.DownloadState
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.endFileDownloadFailureMarker
import com.obnerex.community.marker.startFileDownloadMarker
import org.json.JSONObject

@Composable
fun FilePreviewScreen(
    downloadState: DownloadState,
    fileData: FilePreviewData,
    markerAttributes: JSONObject?,
    markerScope: MarkerScope<GlobalMarker>,
    onDownloadClick: (() -> Unit)? = null,
    onShareClick: (() -> Unit)? = null,
    onError: ((String) -> Unit)? = null,
    onClose: () -> Unit
) {

    // With the key `Unit`, this effect runs once per entry into composition rather than on every
    // recomposition, so the start marker is not repeated as the state changes.
    LaunchedEffect(Unit) {
        startFileDownloadMarker(markerScope)
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The loading branch falls back to `R.color.black` when `primaryColor` is null. Error and
        // every other state leave the box empty.
        when (downloadState) {
            is DownloadState.Loading -> {
                //show loading
                FileDownloadProgressComposable(fileData.primaryColor ?: R.color.black)
            }
            is DownloadState.Success -> {

                // Every optional callback is passed along unchanged, including null ones.
                FilePreviewSuccessContent(
                    downloadState,
                    markerScope,
                    markerAttributes,
                    fileData,
                    onDownloadClick,
                    onShareClick,
                    onError,
                    onClose
                )
            }
            is DownloadState.Error -> {
                // Keying on `downloadState` fires the failure marker once for each distinct error
                // value instead of on every recomposition.
                LaunchedEffect(downloadState) {
                    endFileDownloadFailureMarker(markerScope, downloadState.message, markerAttributes)
                }
            }
            else -> {
                // Do nothing for Idle state
            }
        }
    }
}
