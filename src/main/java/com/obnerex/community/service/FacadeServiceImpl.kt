/*
 * Holds the FacadeCompat passed to bindFacade; reading facade before that call throws
 * UninitializedPropertyAccessException.
 */
package com.obnerex.community.service

import com.salesforce.obnerex.facade.api.FacadeCompat

class FacadeServiceImpl : FacadeService {
    override lateinit var facade: FacadeCompat

    override fun bindFacade(facade: FacadeCompat) {
        this.facade = facade
    }
}
