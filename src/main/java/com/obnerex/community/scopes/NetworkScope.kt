package com.obnerex.community.scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Network and disk work.
 */
object NetworkScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)
