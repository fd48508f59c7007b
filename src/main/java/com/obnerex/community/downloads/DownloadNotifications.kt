package com.obnerex.community.downloads

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.obnerex.community.R
import com.obnerex.community.app.GlobalServices

/**
 * Tells the user, on [view]'s screen, that a download has been handed to the system.
 */
fun notifyDownloadStarted(view: View) {
    Snackbar.make(view, R.string.download_started, Snackbar.LENGTH_SHORT).show()
}

/**
 * Tells a signed-out user, on [view]'s screen, that downloads need a login; its action opens the login screen.
 */
fun promptLoginToDownload(view: View, activity: Activity) {
    Snackbar.make(view, R.string.download_login_required, Snackbar.LENGTH_LONG)
        .setAction(R.string.download_login) {
            GlobalServices.userManager.login(activity, appRestartNecessary = false, clearCookies = false) {}
        }
        .show()
}
