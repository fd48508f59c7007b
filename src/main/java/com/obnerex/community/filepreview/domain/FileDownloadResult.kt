/*
 * Outcome of a download: either the saved local file or an error message.
 */
package com.obnerex.community.filepreview.domain

import java.io.File

sealed class FileDownloadResult {
    data class Success(val file: File) : FileDownloadResult()
    data class Error(val message: String) : FileDownloadResult()
}
