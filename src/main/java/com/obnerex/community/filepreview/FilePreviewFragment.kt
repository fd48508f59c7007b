package com.obnerex.community.filepreview

import androidx.fragment.app.Fragment

// Minimal for the main screen's container (issue 9): the preview fragment and its listener. The
// preview itself (PDF pages, save, share) is issue 13's.
class FilePreviewFragment : Fragment() {
    var listener: FilePreviewListener? = null

    override fun onResume() {
        super.onResume()
        listener?.onFilePreviewStart(this)
    }

    override fun onDestroyView() {
        listener?.onFilePreviewClose(this)
        super.onDestroyView()
    }
}
