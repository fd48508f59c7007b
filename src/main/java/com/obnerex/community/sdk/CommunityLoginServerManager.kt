package com.obnerex.community.sdk

import android.app.Application
import com.obnerex.community.data.Logger
import com.obnerex.community.network.ConnectedAppSettings
import com.salesforce.androidsdk.config.LoginServerManager

/**
 * The SDK's login server: the one chosen (by the site switcher), else the facade's site.
 */
class CommunityLoginServerManager(
    application: Application,
    private val logger: Logger,
    private val settings: ConnectedAppSettings,
    private val loginServerManager: Lazy<CommunityLoginServerManager>
) : LoginServerManager(application) {

    override fun getSelectedLoginServer(): LoginServer? =
        super.getSelectedLoginServer() ?: settings.loginUrl?.let {
            logger.i("No login server chosen, using the facade's site")
            LoginServer(it, it)
        }
}
