/*
 * Models where a link can lead as a closed hierarchy: a single front door, or a managed location
 * holding an absolute URL, raw external data, or a logout URI.
 */
package com.obnerex.community.uri

import java.net.URI

sealed class Location2 {
    object FrontDoor : Location2()

    /**
     * Each subclass overrides isDefaultLocation and also passes it to this constructor, so reading
     * it through a Managed reference gives the subclass's value.
     */
    sealed class Managed(open val isDefaultLocation: Boolean = false) : Location2() {
        data class InAppBrowser(
            val managedUrl: AbsoluteUrlResult.AbsoluteUrl,
            override val isDefaultLocation: Boolean = false
        ) : Managed(isDefaultLocation)

        data class SharedCookie(
            val managedUrl: AbsoluteUrlResult.AbsoluteUrl,
            override val isDefaultLocation: Boolean = false
        ) : Managed(isDefaultLocation)

        data class WithinApp(
            val managedUrl: AbsoluteUrlResult.AbsoluteUrl,
            override val isDefaultLocation: Boolean = false
        ) : Managed(isDefaultLocation)

        data class External(
            val data: String,
            override val isDefaultLocation: Boolean = false
        ) : Managed(isDefaultLocation)

        data class ExternalBrowser(
            val managedUrl: AbsoluteUrlResult.AbsoluteUrl,
            override val isDefaultLocation: Boolean = false
        ) : Managed(isDefaultLocation)

        /**
         * Logout takes no flag, so its isDefaultLocation is always false.
         */
        data class Logout(val logoutUrl: URI) : Managed()
    }
}
