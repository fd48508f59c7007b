/*
 * Pairs a navigation fragment with a menu item that may be null.
 */
package com.obnerex.community.navigation

import androidx.fragment.app.Fragment

data class FreezeCandidate(val navFragment: Fragment, val menuItem: MenuItem?)
