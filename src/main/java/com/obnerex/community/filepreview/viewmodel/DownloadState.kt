/*
 * UI-facing states of a preview: Idle at first, Loading during a download, then Success or Error.
 */
package com.obnerex.community.filepreview.viewmodel

import java.io.File

sealed class DownloadState {
    data object Idle : DownloadState()
    data object Loading : DownloadState()
    data class Success(val file: File) : DownloadState()
    data class Error(val message: String) : DownloadState()
}
