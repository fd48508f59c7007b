package com.obnerex.community.service

import com.salesforce.obnerex.facade.api.FacadeCompat

/**
 * Holds the facade (the app's configuration) the process runs with.
 */
interface FacadeService {
    var facade: FacadeCompat

    fun bindFacade(facade: FacadeCompat)
}
