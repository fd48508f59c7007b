/*
 * Web app loading is either still Waiting, or Done with optional native navigation JSON.
 */
package com.obnerex.community.ailtn

sealed class WebAppLoadingResult {
    object Waiting : WebAppLoadingResult()
    data class Done(val nativeNavigationJson: String?) : WebAppLoadingResult()
}
