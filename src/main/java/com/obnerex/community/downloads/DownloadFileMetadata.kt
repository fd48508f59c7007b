/*
 * Carries a record ID with an optional field type and download URL, parsing the ID on request.
 */
package com.obnerex.community.downloads

import com.obnerex.community.sfdcid.SfdcId

data class DownloadFileMetadata(
    val recordId: String,
    val fieldType: String? = null,
    val downloadUrl: String? = null,
) {
    /**
     * Parsed again on each read, and null if SfdcId.from throws.
     */
    val sfdcId: SfdcId? get() = runCatching { SfdcId.from(recordId) }.getOrNull()
}
