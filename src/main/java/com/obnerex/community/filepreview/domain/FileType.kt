/*
 * Enumerates preview file kinds, each carrying a lowercase extension string.
 */
package com.obnerex.community.filepreview.domain

enum class FileType(val extension: String) {
    PDF("pdf"),
    OTHER("other")
}
