package com.obnerex.community.enhanceddomain

import android.app.Application
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.MutableSites
import com.obnerex.community.sites.Site
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Finds out whether the site moved to its enhanced domain: its address then redirects to the same
 * path on another host.
 */
class EnhancedDomainManager(
    private val application: Application,
    private val globalServices: GlobalServices,
) {
    private val client = OkHttpClient.Builder()
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

    /**
     * The site at its new host when its address redirects to another host, else null.
     */
    suspend fun detectEnhancedDomain(site: Site): Site? = withContext(Dispatchers.IO) {
        val url = site.url.toHttpUrlOrNull() ?: return@withContext null
        client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
            val target = response.header("Location")
                ?.takeIf { response.isRedirect }
                ?.let { url.resolve(it) }
            if (target == null || target.host == url.host) {
                null
            } else {
                site.copy(url = url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build().toString())
            }
        }
    }

    /**
     * Makes the site at its enhanced domain the active one.
     */
    fun updateActiveSite(site: Site) {
        globalServices.markerScope.mark(GlobalMarker.EnhancedDomainUrlRedirect)
        globalServices.logger.i("Site moved to its enhanced domain: ${site.url}")
        (AppServices.sites as? MutableSites)?.setActive(site)
    }
}

/**
 * Emits whether the active site moved to its enhanced domain, after making the moved site active.
 */
fun updateActiveSiteFlow(manager: EnhancedDomainManager): Flow<Boolean> = flow {
    val moved = manager.detectEnhancedDomain(AppServices.sites.active.value)
    moved?.let(manager::updateActiveSite)
    emit(moved != null)
}
