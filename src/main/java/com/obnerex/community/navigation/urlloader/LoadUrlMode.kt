/*
 * Lists the kinds of URL load; only Force carries a target URI, the other four are singletons.
 */
package com.obnerex.community.navigation.urlloader

import java.net.URI

sealed class LoadUrlMode {
    object Home : LoadUrlMode()

    object Location : LoadUrlMode()

    object ForceLocation : LoadUrlMode()

    object Frontdoor : LoadUrlMode()

    data class Force(val url: URI) : LoadUrlMode()
}
