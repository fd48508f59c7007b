package com.obnerex.community.faultcheck

import com.obnerex.community.app.GlobalServices
import kotlinx.coroutines.CoroutineScope

/**
 * The native navigation JSON last received (from the page or the publisher configuration), kept
 * for the next start. Issue 13 writes only what the publisher configuration calls.
 */
class NavigationMemory(
    private val scope: CoroutineScope,
    private val uriMemoryManager: UriMemoryManager,
    private val services: GlobalServices
) {
    fun remember(nativeNavJson: String) = uriMemoryManager.remember(KEY, nativeNavJson)

    fun get(): String? = uriMemoryManager.get(KEY)

    private companion object {
        const val KEY = "native_nav_json"
    }
}
