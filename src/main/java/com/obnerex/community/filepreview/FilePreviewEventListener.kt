package com.obnerex.community.filepreview

/**
 * The preview's save and share buttons; both default to doing nothing.
 */
interface FilePreviewEventListener {

    fun onFilePreviewDownloadClick(fragment: FilePreviewFragment) {}

    fun onFilePreviewShareClick(fragment: FilePreviewFragment) {}
}
