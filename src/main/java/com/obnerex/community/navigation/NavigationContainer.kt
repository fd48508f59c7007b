package com.obnerex.community.navigation

import androidx.fragment.app.Fragment

/**
 * The main screen's fragment host, with only what the download path calls (issue 13); the
 * navigation issue brings the rest.
 */
class NavigationContainer : Fragment() {
    /** Shows [fragment] over the screen, with a back-stack entry so back closes it. */
    fun addFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }
}
