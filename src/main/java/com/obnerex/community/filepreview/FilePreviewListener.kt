/*
 * Default no-op callbacks let implementers override only the preview events they need.
 */
package com.obnerex.community.filepreview

interface FilePreviewListener : FilePreviewEventListener {

    fun onFilePreviewStart(fragment: FilePreviewFragment) {}

    fun onFilePreviewClose(fragment: FilePreviewFragment) {}

    fun onFilePreviewError(fragment: FilePreviewFragment) {}

}
