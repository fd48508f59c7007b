/*
 * Fetches the site's auth configuration from the login URL and publishes it as a read-only
 * StateFlow. updateConfig makes a blocking network call, and each call that reaches the fetch
 * replaces the published value.
 */
package com.obnerex.community.sdk

import android.content.Context
import com.obnerex.community.data.Logger
import com.obnerex.community.network.ConnectedAppSettings
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.CommunityUserManager
import com.obnerex.community.service.DedupeJob
import com.obnerex.community.service.SecretsManager
import com.obnerex.community.uri.SlashSValidator
import com.salesforce.androidsdk.util.AuthConfigUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The site's auth configuration (`/.well-known/auth-configuration`), fetched by [updateConfig] and kept in [authConfig];
 * the site is the one sign-in goes to.
 */
class AuthConfigUpdater(
    private val connectedAppSettings: ConnectedAppSettings,
    userManager: CommunityUserManager,
    slashSValidator: SlashSValidator,
    cookieSetAndBroadcast: DedupeJob<Boolean, Context>,
    secretsManager: SecretsManager,
    private val logger: Logger,
    mobileAuthRedirect: DedupeJob<Boolean, Context>,
    featureUtils: AppServices
) {
    /**
     * This stays null until a fetch completes.
     */
    private val mutableAuthConfig = MutableStateFlow<AuthConfigUtil.MyDomainAuthConfig?>(null)
    val authConfig: StateFlow<AuthConfigUtil.MyDomainAuthConfig?> = mutableAuthConfig

    /**
     * Blocks on the network: call off the main thread.
     */
    fun updateConfig(): AuthConfigUtil.MyDomainAuthConfig? {
        // With no login URL, nothing is fetched and the published value is left unchanged.
        val url = connectedAppSettings.loginUrl ?: return null
        return AuthConfigUtil.getMyDomainAuthConfig(url).also {
            if (it == null) logger.w("No auth configuration for the site")
            // A null result also overwrites the published value. A config fetched earlier is
            // cleared if a later fetch finds none.
            mutableAuthConfig.value = it
        }
    }
}
