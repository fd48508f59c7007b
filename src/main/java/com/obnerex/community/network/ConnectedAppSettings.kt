package com.obnerex.community.network

import android.app.Application
import com.obnerex.community.app.GlobalServices

/**
 * The connected app's settings that come from the facade: the site sign-in goes to.
 */
class ConnectedAppSettings(private val application: Application) {
    val loginUrl: String?
        get() = GlobalServices.facade.servers.firstOrNull()?.url
}
