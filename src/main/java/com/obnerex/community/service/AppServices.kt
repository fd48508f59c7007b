package com.obnerex.community.service

import com.obnerex.community.data.Logger
import com.obnerex.community.nativenav.MutableNativeNav
import com.obnerex.community.nativenav.MutableNativeNavImpl
import com.obnerex.community.sites.Sites

/**
 * The app's service locator. [logger] and [sites] are bound once at start-up; reading one before it is bound
 * throws UninitializedPropertyAccessException.
 */
object AppServices {

    lateinit var logger: Logger
        private set

    lateinit var sites: Sites
        private set

    val mutableNativeNav: MutableNativeNav by lazy { MutableNativeNavImpl() }

    fun bindLogger(logger: Logger) {
        this.logger = logger
    }

    fun bindSites(sites: Sites) {
        this.sites = sites
    }
}
