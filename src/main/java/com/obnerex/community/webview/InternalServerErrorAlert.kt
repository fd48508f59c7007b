package com.obnerex.community.webview

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Tells the user the site failed to answer the page, with the error's status code.
 */
class InternalServerErrorAlert(private val activity: Activity) {
    fun showAlertOnError(statusCode: Int?) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("Something went wrong")
            .setMessage("The site could not show this page (error ${statusCode ?: "unknown"}). Try again later.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
