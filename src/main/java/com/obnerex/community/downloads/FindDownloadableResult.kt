package com.obnerex.community.downloads

import java.net.URI

/**
 * What looking up a record's file gives: a file to download, a record with no file the app can
 * download, a failed lookup, or (from the managers) a download that started.
 */
sealed class FindDownloadableResult {
    data class Downloadable(
        val url: URI,
        val mimeType: String,
        val fileName: String,
        val fileExtension: String
    ) : FindDownloadableResult()

    data object Unsupported : FindDownloadableResult()

    data class Error(val reason: Throwable?) : FindDownloadableResult()

    data class FileDownloadResultSuccess(val url: URI) : FindDownloadableResult()
}
