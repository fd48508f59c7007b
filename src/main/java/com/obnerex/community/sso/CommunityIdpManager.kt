package com.obnerex.community.sso

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.salesforce.obnerex.facade.api.MultiAppSsoServiceProviderCompat
import kotlinx.coroutines.CoroutineScope

/**
 * Multi-app single sign-on as the identity provider: the apps the facade lists as service
 * providers get an IdP tab from which the signed-in user opens them.
 */
class CommunityIdpManager(
    private val application: Application,
    private val logger: Logger,
    backgroundScope: CoroutineScope,
    mainScope: CoroutineScope,
    private val globalServices: GlobalServices,
) {
    val serviceProviders: List<MultiAppSsoServiceProviderCompat>
        get() = globalServices.facade.multiAppSsoServiceProviders

    /**
     * The IdP tab when the facade configures service providers, else null.
     */
    fun buildIdpFragment(): IdpFragment? =
        if (serviceProviders.isEmpty()) null else IdpFragment()

    /**
     * Opens the service provider's app through its URL scheme; false when no app answers it.
     */
    fun launchServiceProvider(context: Context, provider: MultiAppSsoServiceProviderCompat): Boolean =
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("${provider.scheme}://"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            true
        } catch (e: ActivityNotFoundException) {
            logger.w("No app installed for service provider ${provider.name}", e)
            false
        }
}
