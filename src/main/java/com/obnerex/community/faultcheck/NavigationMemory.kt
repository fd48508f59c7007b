package com.obnerex.community.faultcheck

import android.content.Context
import com.obnerex.community.service.AppServices

// Minimal for the main screen's preload (issue 9): the native navigation JSON kept per site. The
// bridge's use of it is issue 11's.
class NavigationMemory(context: Context) {

    private val prefs = context.getSharedPreferences("navigation_memory", Context.MODE_PRIVATE)

    fun remember(nativeNavJson: String) {
        prefs.edit().putString(AppServices.sites.active.value.url, nativeNavJson).apply()
    }

    fun get(): NavigationMemoryResult =
        prefs.getString(AppServices.sites.active.value.url, null)
            ?.let { NavigationMemoryResult.Remembered(it) }
            ?: NavigationMemoryResult.ShouldRemember

    fun forget() {
        prefs.edit().clear().apply()
    }
}

sealed class NavigationMemoryResult {
    data class Remembered(val nativeNavJson: String) : NavigationMemoryResult()

    object ShouldRemember : NavigationMemoryResult()
}
