/*
 * Screen states: Load holds a requested URL; Success holds the loaded page's location and title.
 */
package com.obnerex.community.sharedcookie

sealed class SharedCookieState
{
    data class Load(
        val url: String
    ): SharedCookieState()

    data class Success(
        val location: String?,
        val title: String?
    ): SharedCookieState()
}
