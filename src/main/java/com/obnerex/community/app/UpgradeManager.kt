package com.obnerex.community.app

import android.content.Intent
import android.net.Uri
import com.obnerex.community.network.ConnectedAppSettings
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.CommunityUserManager
import com.salesforce.obnerex.facade.api.FacadeCompat
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the user to the app's store page to update it.
 */
class UpgradeManager(
    private val intentLauncher: IntentLauncher,
    facade: FacadeCompat,
    userManager: CommunityUserManager,
    connectedAppSettings: ConnectedAppSettings,
    scope: CoroutineScope,
    featureUtils: AppServices
) {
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
