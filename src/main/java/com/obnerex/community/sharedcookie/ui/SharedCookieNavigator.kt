package com.obnerex.community.sharedcookie.ui

/**
 * The browser's back and forward buttons.
 */
interface SharedCookieNavigator {
    fun goBack()
    fun goForward()
}
