package com.obnerex.community.biometricsv2

import com.obnerex.community.data.Logger
import com.salesforce.obnerex.facade.api.FacadeCompat
import kotlinx.coroutines.CoroutineScope

/**
 * App-wide holder of the biometrics v2 services' dependencies (GlobalServices.biometricsV2StateManager).
 */
class BiometricsV2StateManager(
    private val logger: Logger,
    private val facade: FacadeCompat,
    private val ioScope: CoroutineScope,
)
