/*
 * A URL load ends as a loaded URI with optional navigation JSON, as not loaded or still loading,
 * or as needing authentication.
 */
package com.obnerex.community.navigation.urlloader

import java.net.URI

sealed class LoadUrlResult {
    data class LoadedUrl(val url: URI, val nativeNavigationJson: String?) : LoadUrlResult()

    sealed class UrlNotLoaded : LoadUrlResult() {
        object NotLoaded : UrlNotLoaded()
        object Loading : UrlNotLoaded()
    }

    object AuthRequired : LoadUrlResult()
}
