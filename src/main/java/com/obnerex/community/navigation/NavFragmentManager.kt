package com.obnerex.community.navigation

import androidx.fragment.app.Fragment

/**
 * The fragments of the main screen, frozen once the UI is built, in tab order; with native
 * navigation the overflow fragment comes last, at the experience's overflow index.
 */
class NavFragmentManager {
    var currentIdx: Int = 0

    lateinit var experience: Experience

    @PublishedApi
    internal var fragments: List<Fragment> = emptyList()

    fun isExperienceInitialized() = ::experience.isInitialized

    /**
     * The web view tab shown now; null when the tab shown is not a web view (the IdP tab).
     */
    fun current(): CommunityWebViewFragment? = fragments.getOrNull(currentIdx) as? CommunityWebViewFragment

    fun first(): CommunityWebViewFragment = fragments.first() as CommunityWebViewFragment

    inline fun forEachIndexed(action: (Int, Fragment) -> Unit) = fragments.forEachIndexed(action)

    fun freeze(fragment: CommunityWebViewFragment) {
        fragments = listOf(fragment)
        currentIdx = 0
        experience = Experience.SingleContext
    }

    fun freeze(tabs: List<Fragment>, overflow: Fragment) {
        fragments = tabs + overflow
        currentIdx = 0
        experience = Experience.OverflowSupported(tabs.size)
    }

    override fun toString() = "tab $currentIdx of ${fragments.size}"
}
