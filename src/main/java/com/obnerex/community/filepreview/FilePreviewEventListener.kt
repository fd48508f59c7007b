package com.obnerex.community.filepreview

/**
 * The preview screen's buttons.
 */
interface FilePreviewEventListener {
    fun onFilePreviewDownloadClick(fragment: FilePreviewFragment) {}

    fun onFilePreviewShareClick(fragment: FilePreviewFragment) {}
}
