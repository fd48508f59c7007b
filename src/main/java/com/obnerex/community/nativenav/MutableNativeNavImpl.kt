/*
 * Holds the current tab list as observable state: null until the first update, then replaced whole
 * by each call.
 */
package com.obnerex.community.nativenav

import kotlinx.coroutines.flow.MutableStateFlow

class MutableNativeNavImpl : MutableNativeNav {
    override val tabs: MutableStateFlow<List<Tab>?> = MutableStateFlow(null)

    override fun updateTabs(tabs: List<Tab>) {
        this.tabs.value = tabs
    }
}
