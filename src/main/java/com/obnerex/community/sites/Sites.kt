/*
 * Exposes the active site, a nullable cached site, and a flow of all sites.
 */
package com.obnerex.community.sites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface Sites {
    val active: StateFlow<Site>
    val cachedSite: Site?

    fun allSites(): Flow<List<Site>>
}
