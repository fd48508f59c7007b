/*
 * Builds the site list once from the facade's servers and holds the active site in a StateFlow.
 * The active site can later be replaced through setActive.
 */
package com.obnerex.community.sites

import com.salesforce.androidsdk.config.LoginServerManager
import com.salesforce.obnerex.facade.api.FacadeCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

/**
 * The facade's sites; the active one is the login server chosen in the site switcher, else the facade's first.
 */
class SitesImpl(facade: FacadeCompat, loginServerManager: LoginServerManager) : MutableSites {

    private val sites = facade.servers.map {
        Site(it.url, if (it.isLwr) Site.CommunityType.LWR else Site.CommunityType.Aura)
    }

    /**
     * For example, a selected URL that matches no listed site becomes a new Site with the first
     * site's type, or Aura if the list is empty. With no selection, the first site is used, and
     * with neither, a placeholder with an empty URL.
     */
    private val activeSite = MutableStateFlow(
        loginServerManager.selectedLoginServer?.url?.let { url ->
            sites.firstOrNull { it.url == url } ?: Site(url, sites.firstOrNull()?.communityType ?: Site.CommunityType.Aura)
        } ?: sites.firstOrNull() ?: Site("", Site.CommunityType.Aura)
    )

    override val active: StateFlow<Site> = activeSite

    /**
     * Returns null when the active site is the empty-URL placeholder.
     */
    override val cachedSite: Site?
        get() = activeSite.value.takeIf { it.url.isNotEmpty() }

    /**
     * Emits the list once. setActive changes only the active site, never this list.
     */
    override fun allSites(): Flow<List<Site>> = flowOf(sites)

    override fun setActive(site: Site) {
        activeSite.value = site
    }
}
