package com.obnerex.community.app

import com.obnerex.community.network.ConnectedAppSettings
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.CommunityUserManager
import com.salesforce.obnerex.facade.api.FacadeCompat
import kotlinx.coroutines.CoroutineScope

/**
 * The app's upgrade, with what it launches intents through and the services it reads.
 */
class UpgradeManager(
    intentLauncher: IntentLauncher,
    facade: FacadeCompat,
    userManager: CommunityUserManager,
    connectedAppSettings: ConnectedAppSettings,
    scope: CoroutineScope,
    featureUtils: AppServices
)
