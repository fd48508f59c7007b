/*
 * Covers the shared-cookie browser in two tests. The first builds app services by hand: global
 * services, a plain Activity, an Sdk that registers itself, the default facade, a one-site Sites
 * and feature flags. It gives the view model a loaded page and calls
 * SharedCookieMenuItemClickListener for each menu id: open in browser, copy link, share, close,
 * plus an unknown id. The second sets a facade rule that sends a URL pattern to the shared-cookie
 * browser. It checks that OverrideUrlLoadingManager opens SharedCookieActivity for a matching
 * link, that the URL bar and back button follow the WebView's history, and that a download shows
 * its snackbar and makes one DownloadManager request.
 */
package com.obnerex.community.sharedcookie

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.app.DownloadManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.webview.OverrideUrlLoadingManager
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.R
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.facade.FacadeSerializer
import com.obnerex.community.featureflags.FeatureFlagsImpl
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.Site
import com.obnerex.community.sites.Sites
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import com.salesforce.androidsdk.app.SalesforceSDKManager

/**
 * The shared-cookie browser: a link its URL rule sends there opens it; its menu acts on the page the view model
 * last loaded. Its own sandbox (instrumented package) keeps the app-wide services it builds apart from the other tests'.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.obnerex.community.sharedcookie"])
class SharedCookieMenuTest {
    /**
     * Plain Activity is used for both activity classes, since this test only needs an SDK instance
     * to be registered.
     */
    private class Sdk(activity: Activity) : SalesforceSDKManager(activity.application, Activity::class.java, Activity::class.java) {
        init {
            setInstance(this)
        }
    }

    @Test
    fun menuItemsOpenCopyShareAndCloseTheLoadedPage() {
        GlobalServices.bind(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Built after the activity, so its application can be passed in; init registers the
        // instance.
        Sdk(activity)
        AppServices.bindFacade(FacadeSerializer.defaultValue.asCompat())
        AppServices.bindSites(object : Sites {
            override val active = MutableStateFlow(Site("https://site.test", Site.CommunityType.LWR))
            override val cachedSite get() = active.value
            override fun allSites() = flowOf(listOf(active.value))
        })
        val database = FeatureFlagDatabaseManager(FeatureFlagSqlModule.provideSqlDriver(activity)).database
        val json = activity.assets.open(LibraryFeatureFlagsService.jsonFilePath).bufferedReader().use { it.readText() }
        LibraryFeatureFlagsService.featureFlags =
            FeatureFlagsImpl(FeatureFlagsModule.provideFeatureFlagCache(database), json, FeatureFlagsService.featureFlagScopes)
        val viewModel = SharedCookieViewModel()
        // Observers keep location and title active, so the values set just below are delivered and
        // then read by the listener.
        viewModel.location.observeForever {}
        viewModel.title.observeForever {}
        viewModel.setStateSuccess("https://site.test/s/page", "Page")
        // Runs main-looper work, so the page's URL and title are in place before the listener
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
        val listener = SharedCookieMenuItemClickListener(activity, viewModel)

        assertTrue(listener.onMenuItemClick(RoboMenuItem(R.id.shared_cookie_open_in_browser)))
        val view = shadowOf(activity).nextStartedActivity
        // Action and data are compared as one pair.
        assertEquals(Intent.ACTION_VIEW to "https://site.test/s/page", view.action to view.dataString)

        listener.onMenuItemClick(RoboMenuItem(R.id.shared_cookie_copy_link))
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        // The clip's label is the page title and its first item's text is the URL.
        assertEquals("Page" to "https://site.test/s/page", clip.description.label to clip.getItemAt(0).text)

        listener.onMenuItemClick(RoboMenuItem(R.id.shared_cookie_share))
        // Share starts a chooser; the intent it wraps in EXTRA_INTENT carries the URL as
        // EXTRA_TEXT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://site.test/s/page", shared.getStringExtra(Intent.EXTRA_TEXT))

        // An id with no menu entry returns false and does not finish the activity.
        assertFalse(listener.onMenuItemClick(RoboMenuItem(0)))
        assertFalse(activity.isFinishing)
        listener.onMenuItemClick(RoboMenuItem(R.id.shared_cookie_close))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLinkSetToTheBrowserOpensItWithThePageFollowsItsHistoryAndDownloadsNatively() {
        // The wildcard rule covers every path on that host, which includes the link below.
        val rules = FacadeV4.UrlManagement.newBuilder().addInAppSharedCookieBrowserUrls("https://partner.test/*")
        AppServices.bindFacade(FacadeSerializer.defaultValue.toBuilder().setUrlManagement(rules).build().asCompat())
        // The main activity is only built, not set up, which is enough for
        // OverrideUrlLoadingManager to start activities from it.
        val main = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).get()
        val link = "https://partner.test/docs"
        // True means the link is taken away from the WebView and handled by the app.
        assertTrue(OverrideUrlLoadingManager(main, GlobalServices.userManager, GlobalServices.markerScope).shouldOverrideUrlLoading(null, link))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SharedCookieActivity::class.java.name to link, opened.component!!.className to opened.dataString)

        val browser = Robolectric.buildActivity(SharedCookieActivity::class.java, opened).setup().get()
        val webView = browser.findViewById<WebView>(R.id.webView)!!
        val engine = shadowOf(webView)
        assertEquals(link, engine.lastLoadedUrl)
        // The WebView's side: the page is in its history, then a link on it loads the next page.
        engine.pushEntryToHistory(link)
        engine.pushEntryToHistory("$link/next")
        engine.performSuccessfulPageLoadClientCallbacks()
        webView.loadUrl("$link/next")
        shadowOf(Looper.getMainLooper()).idle()
        // The URL bar shows the newest page after the load.
        assertEquals("$link/next", browser.findViewById<TextView>(R.id.urlLocation)!!.text.toString())
        assertEquals(webView.title, browser.findViewById<TextView>(R.id.urlTitle)!!.text.toString())
        val back = browser.findViewById<View>(R.id.back)!!
        assertTrue(back.isEnabled)
        // Back moves the WebView to the previous entry, the first link.
        back.performClick()
        assertEquals(link, webView.originalUrl)

        // A PDF of length 10 with no content disposition goes to the browser's download listener.
        engine.downloadListener.onDownloadStart("https://partner.test/files/guide.pdf", "agent", null, "application/pdf", 10)
        val snackbar = browser.getString(R.string.download_started)
        // Collects every TextView's text under a view, depth first through view groups.
        fun texts(view: View): List<String> =
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }
                ?: listOfNotNull((view as? TextView)?.text?.toString())
        // The snackbar appears only after asynchronous work, so the loop polls the looper for up
        // to 10 seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (snackbar !in texts(browser.findViewById(R.id.coordinator)!!) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(snackbar in texts(browser.findViewById(R.id.coordinator)!!))
        // Exactly one request reached DownloadManager.
        assertEquals(1, shadowOf(browser.getSystemService(DownloadManager::class.java)).requestCount)
    }
}
