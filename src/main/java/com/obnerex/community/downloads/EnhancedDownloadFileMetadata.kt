/*
 * Carries a download's URL, user agent, disposition, MIME type and length, all nullable.
 */
package com.obnerex.community.downloads

data class EnhancedDownloadFileMetadata(
    val url: String?,
    val userAgent: String?,
    val contentDisposition: String?,
    val mimetype: String?,
    val contentLength: Long?
)
