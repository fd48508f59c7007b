package com.obnerex.community.push

import com.obnerex.community.deeplink.DeepLinkManagerImpl
import com.salesforce.obnerex.facade.api.FacadeCompat

/**
 * The notification status of the app's configuration and its deep links.
 */
class NotificationStatusUpdater(
    facade: FacadeCompat,
    deepLinkManager: DeepLinkManagerImpl
)
