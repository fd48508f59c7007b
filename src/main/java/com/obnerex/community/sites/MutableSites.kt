package com.obnerex.community.sites

/**
 * Sites whose active site can be replaced, as when the site moved to its enhanced domain.
 */
interface MutableSites : Sites {
    fun setActive(site: Site)
}
