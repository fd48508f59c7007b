package com.obnerex.community.enhanceddomain

import com.obnerex.community.data.Logger
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.setAttributes
import com.obnerex.community.service.AppServices
import com.salesforce.androidsdk.auth.HttpAccess
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Request

/**
 * Detects a site moved to an enhanced domain: the site's URL answers with a redirect to another
 * host. The host it moved to is kept in [redirectedUrl].
 */
class EnhancedDomainManager(
    private val logger: Logger,
    private val markerScope: MarkerScope<GlobalMarker>,
) {
    var redirectedUrl: String? = null
        private set

    fun detect(siteUrl: String): Boolean {
        val client = HttpAccess.DEFAULT.getOkHttpClient().newBuilder().followRedirects(false).build()
        val location = client.newCall(Request.Builder().url(siteUrl).get().build()).execute().use { response ->
            if (response.isRedirect) response.header("Location") else null
        } ?: return false
        val target = URI(siteUrl).resolve(location)
        if (target.host == null || target.host == URI(siteUrl).host) return false
        redirectedUrl = URI(target.scheme, target.authority, URI(siteUrl).path, null, null).toString()
        logger.i("Site $siteUrl moved to $redirectedUrl")
        markerScope.mark(GlobalMarker.EnhancedDomainUrlRedirect) { setAttributes("redirected" to true) }
        return true
    }
}

/**
 * Runs the detection for the active site and emits whether it moved.
 */
fun updateActiveSiteFlow(manager: EnhancedDomainManager): Flow<Boolean> = flow {
    emit(manager.detect(AppServices.sites.active.value.url))
}.flowOn(Dispatchers.IO)
