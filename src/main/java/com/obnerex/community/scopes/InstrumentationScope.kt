package com.obnerex.community.scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob

/**
 * Logging and analytics work, one task at a time so lines keep their order.
 */
@OptIn(ExperimentalCoroutinesApi::class)
object InstrumentationScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
