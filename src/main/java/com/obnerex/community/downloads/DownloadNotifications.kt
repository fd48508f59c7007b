package com.obnerex.community.downloads

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.obnerex.community.R

/**
 * Tells the user, on [view]'s screen, that a download has been handed to the system.
 */
fun notifyDownloadStarted(view: View) {
    Snackbar.make(view, R.string.download_started, Snackbar.LENGTH_SHORT).show()
}
