package com.obnerex.community.nativenav

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The native tabs last shown; null until set.
 */
interface MutableNativeNav {
    val tabs: MutableStateFlow<List<Tab>?>

    fun updateTabs(tabs: List<Tab>)
}

fun MutableNativeNav.haveTabsChanged(tabs: List<Tab>): Boolean = this.tabs.value != tabs
