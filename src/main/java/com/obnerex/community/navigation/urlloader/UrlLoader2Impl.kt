/*
 * Loads a tab's URL or opens a record in its WebView. At most one load runs at a time, guarded by
 * an atomic flag. A load resets the bridge's stages, starts the WebView and first waits for the
 * auth check. Only when no sign-in is needed does it wait for the page's bootstrap JSON.
 * openRecord reuses loadUrl to load a start page when the WebView is still empty.
 */
package com.obnerex.community.navigation.urlloader

import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.navigation.FrontDoorManager
import com.obnerex.community.navigation.UrlLoaderAwaitLoadedCallback
import com.obnerex.community.navigation.UrlLoaderCallback
import com.obnerex.community.navigation.WebViewUrlLoader
import com.obnerex.community.uri.urlloader.AuthRequiredCallback
import java.net.URI
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A tab's loader: [LoadUrlMode.Location] loads the tab's location once, [LoadUrlMode.Home] and
 * [LoadUrlMode.ForceLocation] load it again, [LoadUrlMode.Force] loads the given URL and [LoadUrlMode.Frontdoor]
 * loads the location through the site's front door (signing the WebView in). A load waits for the page's bootstrap
 * and answers with the native navigation JSON the site sent, or [LoadUrlResult.AuthRequired] when the page needs a
 * sign-in that is missing.
 */
class UrlLoader2Impl<T>(
    private val getCurrentUrl: () -> URI?,
    private val location: URI?,
    private val frontDoorManager: FrontDoorManager,
    private val markerScope: MarkerScope<GlobalMarker>,
    private val webView: T,
    private val authRequiredCallback: AuthRequiredCallback,
    private val urlLoaderCallback: UrlLoaderCallback
) : UrlLoader2 where T : WebViewUrlLoader, T : UrlLoaderAwaitLoadedCallback {

    /**
     * This is true while a load is running; a second caller that finds it set gets Loading back
     * instead of starting another load.
     */
    private val loading = AtomicBoolean(false)

    override suspend fun loadUrl(mode: LoadUrlMode): LoadUrlResult {
        // A null target means no load is made and the flag is never touched. For example, Location
        // mode when getCurrentUrl() already returns a page gives NotLoaded.
        val target = when (mode) {
            is LoadUrlMode.Force -> mode.url
            // Frontdoor needs a location, so a tab without one returns NotLoaded.
            LoadUrlMode.Frontdoor -> location?.let { frontDoorManager.frontDoorUrl(it) }
            // Location loads only into an empty WebView; Home and ForceLocation load even when a
            // page is already there.
            LoadUrlMode.Location -> location.takeIf { getCurrentUrl() == null }
            LoadUrlMode.Home, LoadUrlMode.ForceLocation -> location
        } ?: return LoadUrlResult.UrlNotLoaded.NotLoaded

        if (!loading.compareAndSet(false, true)) {
            markerScope.markWarn(GlobalMarker.UrlLoaderAlreadyLoading)
            return LoadUrlResult.UrlNotLoaded.Loading
        }
        return try {
            // The bridge's stages are reset before the new page starts, so the waits below cannot
            // complete on the previous page's signals.
            urlLoaderCallback.reset()
            markerScope.start(GlobalMarker.UrlLoaderLoading)
            webView.loadUrl(target)
            // If sign-in is needed, the bootstrap is never awaited and no Complete marker is set.
            if (authRequiredCallback.awaitIsAuthRequired()) {
                markerScope.tryEnd(GlobalMarker.UrlLoaderLoading, null, null)
                LoadUrlResult.AuthRequired
            } else {
                // The JSON may be null, and it is passed on unchecked inside LoadedUrl.
                val json = webView.awaitBootstrapped()
                markerScope.tryEnd(GlobalMarker.UrlLoaderLoading, null, null)
                markerScope.mark(GlobalMarker.UrlLoaderComplete)
                LoadUrlResult.LoadedUrl(target, json)
            }
        } finally {
            // The flag is also cleared on an exception or cancellation, so a failed load does not
            // block later loads.
            loading.set(false)
        }
    }

    override suspend fun openRecord(pageRef: String, startPage: URI): OpenRecordResult {
        // An empty WebView is first loaded with startPage, and every result other than a loaded
        // URL is mapped to the matching record result.
        if (getCurrentUrl() == null) {
            when (loadUrl(LoadUrlMode.Force(startPage))) {
                LoadUrlResult.AuthRequired -> return OpenRecordResult.AuthRequired
                LoadUrlResult.UrlNotLoaded.Loading -> return OpenRecordResult.RecordNotOpened.Opening
                LoadUrlResult.UrlNotLoaded.NotLoaded -> return OpenRecordResult.RecordNotOpened.NotOpened
                is LoadUrlResult.LoadedUrl -> Unit
            }
        }
        // Opening a record needs the page's JS, so this waits for JSReady first.
        webView.awaitJSReady()
        webView.openRecord(pageRef)
        // If the WebView still reports no URL, startPage is returned instead.
        return OpenRecordResult.OpenedRecord(pageRef, getCurrentUrl() ?: startPage)
    }

    override suspend fun reset() {
        markerScope.mark(GlobalMarker.UrlLoaderReset)
        // The flag is cleared even if a load is running, so a new load can start before the
        // earlier one returns.
        loading.set(false)
        urlLoaderCallback.reset()
    }
}
