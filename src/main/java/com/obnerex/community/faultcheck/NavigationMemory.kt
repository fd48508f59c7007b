package com.obnerex.community.faultcheck

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.service.PlayPubServices
import kotlinx.coroutines.CoroutineScope

/**
 * The native navigation JSON last sent by the site, remembered for the current site URL so the next start can build
 * the tabs without waiting for the page.
 */
class NavigationMemory(
    private val scope: CoroutineScope,
    private val uriMemoryManager: UriMemoryManager,
    private val globalServices: GlobalServices
) {
    private val siteUrl: String
        get() = PlayPubServices.sites.cachedSite?.url
            ?: globalServices.facade.servers.firstOrNull()?.url.orEmpty()

    fun get(): NavigationMemoryResult =
        uriMemoryManager.get(siteUrl, KEY)?.let { NavigationMemoryResult.Remembered(it) }
            ?: NavigationMemoryResult.ShouldRemember

    fun remember(nativeNavJson: String) {
        uriMemoryManager.put(siteUrl, KEY, nativeNavJson)
    }

    fun forget() {
        uriMemoryManager.remove(siteUrl, KEY)
    }

    private companion object {
        const val KEY = "nativeNavigationJson"
    }
}
