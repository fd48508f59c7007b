package com.obnerex.community.sdk

import com.obnerex.community.data.Logger
import com.salesforce.androidsdk.util.AuthConfigUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The site's auth configuration (`/.well-known/auth-configuration`), fetched by [updateConfig] and kept in [authConfig].
 */
class AuthConfigUpdater(
    private val siteUrl: () -> String?,
    private val logger: Logger
) {
    private val mutableAuthConfig = MutableStateFlow<AuthConfigUtil.MyDomainAuthConfig?>(null)
    val authConfig: StateFlow<AuthConfigUtil.MyDomainAuthConfig?> = mutableAuthConfig

    /**
     * Blocks on the network: call off the main thread.
     */
    fun updateConfig(): AuthConfigUtil.MyDomainAuthConfig? {
        val url = siteUrl() ?: return null
        return AuthConfigUtil.getMyDomainAuthConfig(url).also {
            if (it == null) logger.w("No auth configuration for the site")
            mutableAuthConfig.value = it
        }
    }
}
