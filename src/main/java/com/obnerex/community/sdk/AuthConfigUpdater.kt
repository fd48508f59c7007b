package com.obnerex.community.sdk

import com.obnerex.community.data.Logger
import com.obnerex.community.service.AppServices
import com.salesforce.androidsdk.util.AuthConfigUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Keeps the active site's My Domain auth configuration (<site>/.well-known/auth-configuration).
 */
class AuthConfigUpdater(private val logger: Logger) {

    val authConfig = MutableStateFlow<AuthConfigUtil.MyDomainAuthConfig?>(null)

    /**
     * Fetches the configuration again; throws when the site gives none.
     */
    suspend fun updateConfig(): AuthConfigUtil.MyDomainAuthConfig {
        val site = AppServices.sites.active.value.url
        val config = withContext(Dispatchers.IO) { AuthConfigUtil.getMyDomainAuthConfig(site) }
            ?: throw IllegalStateException("No auth configuration for $site")
        logger.i("Auth config updated for $site")
        authConfig.value = config
        return config
    }
}
