package com.obnerex.community.navigation

/**
 * Which fragment shows while the overflow tab is selected: the overflow fragment alone.
 */
internal fun Experience.OverflowSupported.experienceVisibility(): (Int) -> Boolean = { it == overflowIdx }

/**
 * Which fragment shows while tab [showIdx] is selected: that tab's alone.
 */
internal fun tabVisibility(showIdx: Int): (Int) -> Boolean = { it == showIdx }

internal fun singleContextVisibility(showIdx: Int): (Int) -> Boolean = { it == showIdx }
