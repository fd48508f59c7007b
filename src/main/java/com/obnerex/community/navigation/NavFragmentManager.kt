package com.obnerex.community.navigation

/**
 * The main screen's WebView tabs. Issue 9/10 brings the full manager (experience, current tab, overflow); this
 * one keeps the frozen tabs and answers [first] and [current] (issue 13 adds [current], the shown tab).
 */
class NavFragmentManager {
    private val fragments = mutableListOf<CommunityWebViewFragment>()

    fun freeze(fragment: CommunityWebViewFragment) {
        fragments.clear()
        fragments.add(fragment)
    }

    fun first(): CommunityWebViewFragment = fragments.first()

    var currentIdx = 0

    fun current(): CommunityWebViewFragment? = fragments.getOrNull(currentIdx)
}
