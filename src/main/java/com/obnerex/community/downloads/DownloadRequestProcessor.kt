package com.obnerex.community.downloads

import com.obnerex.community.sfdcid.SfdcId

interface DownloadRequestProcessor {
    /**
     * Looks the record up on the site and tells where its file ([fieldType] names the file field
     * where the record type has more than one) can be downloaded from.
     */
    suspend fun findFile(sfdcId: SfdcId, fieldType: String?): FindDownloadableResult
}
