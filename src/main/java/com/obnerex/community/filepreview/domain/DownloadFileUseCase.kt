/*
 * Forwards a download request unchanged to FileDownloadRepository and returns its Success or Error
 * result; callers invoke it like a function.
 */
package com.obnerex.community.filepreview.domain

import com.obnerex.community.filepreview.data.FileDownloadRepository
import javax.inject.Inject

class DownloadFileUseCase @Inject constructor(
    private val repository: FileDownloadRepository
) {
    suspend operator fun invoke(url: String, authToken: String, fileName: String): FileDownloadResult {
        return repository.downloadFile(url, authToken, fileName)
    }
}
