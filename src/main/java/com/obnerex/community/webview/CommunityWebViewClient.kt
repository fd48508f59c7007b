/*
 * Serves as the WebViewClient for community pages, reporting failures and steering navigation.
 * HTTP errors are recorded through the marker scope, then 401 responses go to a shared fallback
 * handler and all others to the server-error manager. That manager's stored status code drives an
 * alert once a finished page reaches DOM-ready. Navigation requests and page starts pass the URL
 * to the auth-required manager before checking auth, and navigation is then offered to the
 * URL-override manager. Page starts also trigger script injection, and a crashed renderer's view
 * is detached and destroyed.
 */
package com.obnerex.community.webview

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.meltafen.facade.extensions.isLWR
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.managers.AuthRequiredManager
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.markWebViewHttpResponse
import com.obnerex.community.marker.markWebviewRenderError
import com.obnerex.community.scopes.AppScope
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.CommunityUserManager
import com.obnerex.community.uri.MatchLocation2
import com.obnerex.community.uri.urlloader.AuthRequiredCallback

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.obnerex.community.marker.MarkerSiteType

/**
 * A customized [WebViewClient] implementation.
 *
 * This implementation listens for page errors and handles them accordingly, as well as injects internal scripts
 * required by the application.
 */
internal class CommunityWebViewClient(
    private val activity: CommunitiesWebviewActivity,
    userManager: CommunityUserManager,
    private val jsInterfaceManager: JsInterfaceManager,
    private val markerScope: MarkerScope<GlobalMarker>
) : WebViewClient(), MarkerScope<GlobalMarker> by markerScope, CoroutineScope by activity, AuthRequiredCallback {
    /**
     * Created on first use, which is the first HTTP error or page finish; it runs on AppScope
     * rather than the activity's scope.
     */
    private val internalServerErrorManager by lazy {
        InternalServerErrorManager(AppScope, markerScope)
    }
    private val overrideUrlLoadingManager by lazy {
        OverrideUrlLoadingManager(activity, userManager, markerScope)
    }
    private val internalServerErrorAlert by lazy {
        InternalServerErrorAlert(activity)
    }
    /**
     * Built eagerly, since every navigation check and page start calls it.
     */
    private val authRequiredManager = AuthRequiredManager(
        userManager, MatchLocation2, GlobalServices.authConfigUpdater
    )

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        val messageBuilder = StringBuilder("WebView Error Occurred:\t")
        messageBuilder.append("URL: ${request?.url}\t")
            .append("Error Code: ${error?.errorCode}\t")
            .append("Error Description: ${error?.description}\t")
            .append("HTTP Method: ${request?.method}\t")
            .append("Is Redirect: ${request?.isRedirect}\t")
            .append("Is Main Frame: ${request?.isForMainFrame}\t")
        // Main-frame failures are logged as errors and subresource failures only as warnings.
        if (request?.isForMainFrame == true) {
            GlobalServices.logger.e(messageBuilder.toString())
        } else {
            GlobalServices.logger.w(messageBuilder.toString())
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // Without a response or request, the marker records status 0 and an empty URL and method.
        markerScope.markWebViewHttpResponse(
            userManager = GlobalServices.userManager,
            statusCode = errorResponse?.statusCode ?: 0,
            url = request?.url?.toString().orEmpty(),
            method = request?.method.orEmpty(),
            isMainFrame = request?.isForMainFrame == true,
        )
        // A 401 goes only to the fallback handler and never reaches the server-error manager, so
        // it cannot raise the error alert.
        if (errorResponse?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            handle401Error.fallback(view?.context)
        } else {
            internalServerErrorManager.onHttpError(errorResponse?.mimeType, errorResponse?.statusCode)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The URL is recorded before the string overload runs its auth check. With a null request,
        // Kotlin's nullable toString passes the text "null".
        authRequiredManager.onUrlSet(request?.url.toString())
        return shouldOverrideUrlLoading(view, request?.url.toString())
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        authRequiredManager.onCheckAuth()
        // The override manager decides first, and super is consulted only when it declines.
        return overrideUrlLoadingManager.shouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        markWebviewRenderError(
            userManager = GlobalServices.userManager,
            detail = detail,
            siteType = MarkerSiteType.fromBoolean(GlobalServices.facade.isLWR()),
        )
        // Only a CommunityWebView whose renderer crashed is handled here, and returning true
        // reports the loss as handled. Other cases return whatever super returns.
        if (view is CommunityWebView && true == detail?.didCrash()) {
            (view.parent as? ViewGroup)?.removeView(view)
            // The crashed view is destroyed only once it is off the window after removal from its
            // parent.
            if (!view.isAttachedToWindow) {
                view.destroy()
            }
            return true
        }

        return super.onRenderProcessGone(view, detail)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (view is CommunityWebView) {
            // Injection is launched without awaiting it, so the page start continues while the
            // sources load.
            AppScope.launch {
                jsInterfaceManager.injectSources(view)
            }
        }
        // The URL is set before the auth check so that the check sees the page now starting.
        authRequiredManager.onUrlSet(url)
        authRequiredManager.onCheckAuth()
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Runs in the activity's coroutine scope, which this class takes on through delegation.
        launch {
            // The alert shows only when DOM-ready reports an error, using the status code the
            // manager stored (read before onDomReady clears it).
            val statusCode = internalServerErrorManager.statusCode
            // Example: a 500 stored by onHttpError is captured first, then passed to the alert
            // only if onDomReady returns true.
            if (internalServerErrorManager.onDomReady(view)) {
                internalServerErrorAlert.showAlertOnError(statusCode)
            }
        }
        super.onPageFinished(view, url)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // Reuses the navigation check, which also runs the auth check. The activity updates its
        // history only when that check would override the URL, and super is called either way.
        if (shouldOverrideUrlLoading(view, url)) {
            activity.launch {
                activity.updateVisitedHistory(view)
            }
        }
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override suspend fun awaitIsAuthRequired(): Boolean {
        // Answers the AuthRequiredCallback query by suspending on the auth-required manager.
        return authRequiredManager.awaitIsAuthRequired()
    }

    companion object {
        /**
         * Held in the companion, so one handler is shared by every client instance and created on
         * the first 401.
         */
        private val handle401Error: Handle401Error by lazy { Handle401Error() }
    }
}
