/*
 * Tells whether a URL stays in the app's WebView by an explicit rule. It builds its own
 * MatchLocationManagerImpl from the context and facade and checks which location that returns.
 */
package com.obnerex.community.uri

import android.content.Context
import com.obnerex.community.data.Logger
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.UserManager
import com.salesforce.obnerex.facade.api.FacadeCompat
import kotlinx.coroutines.CoroutineScope
import java.net.URI

class ManagedUrlManagerImpl(
    context: Context,
    facade: FacadeCompat,
    private val userManager: UserManager,
    featureUtils: AppServices,
    private val scope: CoroutineScope,
    private val logger: Logger
) : ManagedUrlManager {
    private val rules = MatchLocationManagerImpl(context, facade)

    /**
     * Without an auth config, a login-page URL is only caught by the front-door path. The default
     * behaviour sets isDefaultLocation, so WithinApp from that gives false, as does every other
     * location.
     */
    override fun isStrictlyWithinApp(uri: URI): Boolean =
        when (val location = rules.matchLocation(uri.toString(), null)) {
            is Location2.Managed.WithinApp -> !location.isDefaultLocation
            else -> false
        }
}
