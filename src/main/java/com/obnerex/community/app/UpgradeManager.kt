package com.obnerex.community.app

import android.content.Intent
import android.net.Uri

/**
 * Sends the user to the app's store page to update it.
 */
class UpgradeManager(private val intentLauncher: IntentLauncher) {
    fun openStorePage() {
        intentLauncher.launchContextTask {
            val packageName = context?.packageName ?: return@launchContextTask
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
