package com.obnerex.community.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.CommunityLogoutReason
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.extensions.setAction
import com.obnerex.community.service.UserManager
import com.obnerex.community.sharedcookie.SharedCookieActivity
import com.obnerex.community.uri.Location2
import com.obnerex.community.uri.MatchLocation2
import com.salesforce.androidsdk.auth.OAuth2
import kotlinx.coroutines.launch

/**
 * What the app did with a link the page opened.
 */
sealed class OverrideUrlLoadingAction {
    object ShowErrorToast : OverrideUrlLoadingAction()
    data class ShowLocation(val location: Location2) : OverrideUrlLoadingAction()
}

/**
 * Applies the URL rules to a link the page opens: pages within the app (and the front door) load in the WebView;
 * the others are opened where the rules send them (external browser, in-app browser, shared-cookie browser, the
 * system for other schemes) or end the session (the site's logout page).
 */
class OverrideUrlLoadingManager(
    private val activity: CommunitiesWebviewActivity,
    private val userManager: UserManager,
    private val markerScope: MarkerScope<GlobalMarker>
) {
    /**
     * True when the app handled the link and the WebView must not load it.
     */
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        url ?: return false
        val location = MatchLocation2.matchLocation(url, GlobalServices.authConfigUpdater.authConfig.value)
        val action = try {
            open(location)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "No app can open this link", Toast.LENGTH_SHORT).show()
            OverrideUrlLoadingAction.ShowErrorToast
        } ?: return false
        markerScope.mark(GlobalMarker.CommunityOverrideUrlLoading) { setAction(action, url) }
        return true
    }

    /**
     * The action taken, or null for a link the WebView loads itself.
     */
    private fun open(location: Location2): OverrideUrlLoadingAction? {
        when (location) {
            Location2.FrontDoor, is Location2.Managed.WithinApp -> return null
            is Location2.Managed.External -> view(Uri.parse(location.data))
            is Location2.Managed.ExternalBrowser -> view(Uri.parse(location.managedUrl.value.toString()))
            is Location2.Managed.InAppBrowser -> activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(location.managedUrl.value.toString()))
                    .putExtras(Bundle().apply { putBinder(CUSTOM_TABS_SESSION, null) })
            )
            is Location2.Managed.SharedCookie -> activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(location.managedUrl.value.toString()))
                    .setClass(activity, SharedCookieActivity::class.java)
            )
            is Location2.Managed.Logout -> activity.launch {
                userManager.logout(activity, true, CommunityLogoutReason(OAuth2.LogoutReason.USER_LOGOUT))
            }
        }
        return OverrideUrlLoadingAction.ShowLocation(location)
    }

    private fun view(uri: Uri) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE))
    }

    private companion object {
        /**
         * A view intent with this extra opens in a custom tab of the browser (the in-app browser).
         */
        const val CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION"
    }
}
