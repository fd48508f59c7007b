package com.obnerex.community.filepreview

import androidx.fragment.app.Fragment
import com.obnerex.community.filepreview.data.FilePreviewData
import org.json.JSONObject

/**
 * Provides the fragment that previews a file.
 */
interface FilePreviewService {
    /**
     * Builds a fragment that previews the given file, using the optional marker attributes.
     */
    fun buildFilePreviewFragment(
        filePreviewData: FilePreviewData,
        markerAttributes: JSONObject?
    ): Fragment
}
