/*
 * Common parcelable shape for any previewable file, local or remote.
 */
package com.obnerex.community.filepreview.data

import android.os.Parcelable

interface FilePreviewData : Parcelable {
    val fileName: String
    val fileExtension: String
    val primaryColor: Int?
}
