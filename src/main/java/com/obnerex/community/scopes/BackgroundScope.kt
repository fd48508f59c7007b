package com.obnerex.community.scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide work off the main thread.
 */
object BackgroundScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default)
