/*
 * Tests CommunityNativeDownloadManager and its enhanced wrapper against a local SiteServer. setUp
 * binds the global services, registers an SDK manager, binds a default facade and a single-site
 * Sites pointing at the server, loads the feature flags from the bundled JSON and sets a current
 * user carrying the test token. manager() builds a download manager for that user with a chosen
 * logged-in state and shares markerScope, so FileDownload events land in this test's own
 * AnalyticsManager. The tests cover a queued download that completes, a logged-out request, a
 * record that falls back to loading the web page in the tab, and a PDF the renderer cannot open.
 */
package com.obnerex.community.downloads

import SiteServer
import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.facade.FacadeSerializer
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.FeatureFlagsImpl
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule
import com.obnerex.community.filepreview.FilePreviewFragment
import com.obnerex.community.filepreview.R as FilePreviewR
import com.obnerex.community.filepreview.ShadowPdfRenderer
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.scopes.InstrumentationScope
import com.obnerex.community.service.AppServices
import com.obnerex.community.navigation.CommunityWebViewFragment
import com.obnerex.community.scopes.NetworkScope
import com.obnerex.community.service.CallWithNetworkRequest
import com.obnerex.community.sites.Site
import com.obnerex.community.sites.Sites
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.accounts.UserAccountManager
import com.salesforce.androidsdk.analytics.AnalyticsManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.ui.LoginActivity
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A page's downloadFile for a record of the site stand-in, through the native download manager. */
@RunWith(RobolectricTestRunner::class)
class NativeDownloadTest {
    /**
     * An empty compose rule; it is used only for waitUntil in the PDF test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A server is started for each test instance and stopped in stop().
     */
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))
    /**
     * A separate AnalyticsManager, so fileDownloadEvents sees only events from this markerScope.
     */
    private val analytics = AnalyticsManager()
    private val markerScope = MarkerScope<GlobalMarker>(analyticsManager = analytics)
    /**
     * Serves as both the user's auth token and the manager's token flow, so the Authorization
     * check compares a single value.
     */
    private val token = "00D000000000001!fixed-test-token"

    @Before
    fun setUp() {
        // Bound before anything reads GlobalServices, such as the logger passed to each manager.
        GlobalServices.bind(app)
        // Sdk registers itself as the SDK's global instance in its init block.
        Sdk(app)
        AppServices.bindFacade(FacadeSerializer.defaultValue.asCompat())
        // One LWR site at the server's URL; cachedSite and allSites are both derived from active.
        AppServices.bindSites(object : Sites {
            override val active = MutableStateFlow(Site(site.baseUrl(), Site.CommunityType.LWR))
            override val cachedSite get() = active.value
            override fun allSites() = flowOf(listOf(active.value))
        })
        // Flags are read from the asset JSON into a database-backed cache, so the PDF test's
        // setInMemoryValue has a live instance to change.
        val database = FeatureFlagDatabaseManager(FeatureFlagSqlModule.provideSqlDriver(app)).database
        val json = app.assets.open(LibraryFeatureFlagsService.jsonFilePath).bufferedReader().use { it.readText() }
        LibraryFeatureFlagsService.featureFlags =
            FeatureFlagsImpl(FeatureFlagsModule.provideFeatureFlagCache(database), json, FeatureFlagsService.featureFlagScopes)
        // The instance and login servers both point at the server, so requests made for this user
        // go there.
        val user = JSONObject().put("authToken", token).put("instanceServer", site.baseUrl())
            .put("loginServer", site.baseUrl()).put("orgId", "00D000000000001AAA").put("userId", "005000000000001AAA")
        UserAccountManager(app).currentUser = UserAccount(user)
    }

    /** Log lines still queued are written before the next test starts. */
    @After
    fun stop() {
        site.stop()
        // Drops in-memory flag values so that PDF_RENDER does not carry over into the next test.
        LibraryFeatureFlagsService.featureFlags.clearMemory()
        runBlocking { InstrumentationScope.launch {}.join() }
    }

    /**
     * Token and login state are passed as fixed flows, so each test sets the login state directly.
     */
    private fun manager(loggedIn: Boolean): CommunityNativeDownloadManager {
        val accounts = UserAccountManager(app)
        val clients = ClientManager(
            accounts, ClientManager.LoginOptions(site.baseUrl(), "app://callback", "key", listOf("api"), null, null),
            emptyList(), site.baseUrl()
        )
        return CommunityNativeDownloadManager(
            app,
            MutableStateFlow(token),
            MutableStateFlow(loggedIn),
            markerScope,
            DownloadRequestProcessorImpl(app, CallWithNetworkRequest { clients }, AppServices.sites, markerScope),
            logger = GlobalServices.logger
        )
    }

    /**
     * Builds a new activity on every access and does not take it through its lifecycle.
     */
    private val activity get() = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).get()
    private val downloadManager get() = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * The shadow records every request given to the system DownloadManager.
     */
    private val downloads get() = shadowOf(downloadManager)
    private fun fileDownloadEvents() = analytics.eventStoreManager.fetchAllEvents().filter { it.name == "FileDownload" }

    @Test
    fun textFileIsQueuedWithTheBearerTokenAndItsCompletionEndsTheMarkerOnceAsSuccess() = runBlocking {
        val manager = manager(loggedIn = true)

        val result = manager.enqueue(DownloadFileMetadata("068000000000002AAA"), activity)

        val fileUrl = "${site.baseUrl()}/services/data/v59.0/sobjects/ContentVersion/068000000000002AAA/VersionData"
        // On success the result carries the VersionData URL for the record.
        assertEquals(FindDownloadableResult.FileDownloadResultSuccess(java.net.URI(fileUrl)), result)
        assertEquals(1, downloads.requestCount)
        // The query's first row gives the ID of the one queued download.
        val id = downloadManager.query(DownloadManager.Query()).use {
            it.moveToFirst()
            it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
        }
        val request = shadowOf(downloads.getRequest(id))
        assertEquals(fileUrl, request.uri.toString())
        assertTrue(request.requestHeaders.any { it.first == "Authorization" && it.second == "Bearer $token" })
        // The destination is the app's external Downloads folder, with the file name the manager
        // chose for this record.
        val target = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "release-notes.txt")
        assertEquals(Uri.fromFile(target), request.destination)
        assertEquals("text/plain", request.mimeType.toString())
        // peekContent reads each event without consuming it.
        assertTrue(manager.hasDownloadStarted.first().peekContent())
        assertFalse(manager.shouldPromptForLogin.first().peekContent())

        // The system's download: the request's URL and headers fetch the file into its destination.
        val fetch = Request.Builder().url(fileUrl).apply { request.requestHeaders.forEach { header(it.first, it.second) } }.build()
        // The test plays the system's part and fetches the file with the request's own headers.
        OkHttpClient().newCall(fetch).execute().use { target.writeBytes(it.body!!.bytes()) }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // The completion broadcast carries the download ID; idling the main looper lets the
        // receiver run.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()

        // single shows that the completion ended the marker exactly once.
        val event = fileDownloadEvents().single()
        assertTrue(event.attributes.getBoolean("downloadSuccess"))
        assertEquals("txt", event.attributes.getString("fileType"))
        assertEquals(54L, event.attributes.getLong("fileSize"))
    }

    @Test
    fun notLoggedInAsksForLoginAndQueuesNothing() = runBlocking {
        val manager = manager(loggedIn = false)

        val result = manager.enqueue(DownloadFileMetadata("068000000000002AAA"), activity)

        // A logged-out user gets an Error, a login prompt, no started flag and no queued request.
        assertTrue(result is FindDownloadableResult.Error)
        assertTrue(manager.shouldPromptForLogin.first().peekContent())
        assertFalse(manager.hasDownloadStarted.first().peekContent())
        assertEquals(0, downloads.requestCount)
    }

    /** The SDK manager the app makes at start-up (the tab's engine reads the user through it). */
    private class Sdk(context: Context) : SalesforceSDKManager(context, Activity::class.java, LoginActivity::class.java) {
        init {
            // Makes this manager the SDK's global instance.
            setInstance(this)
        }
    }

    @Test
    fun recordTheSiteDoesNotKnowEndsWithTheFailureMarkerAndTheWebFallback() {
        // This activity is set up, unlike the one from the getter, because the tab needs a live
        // activity.
        val activity = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).setup().get()
        val tab = CommunityWebViewFragment.newInstance(null, false, activity, true)
        // The tab is frozen into the activity's navigation, and its engine receives the web
        // fallback.
        activity.navFragmentManager.freeze(tab)
        val pageUrl = "${site.baseUrl()}/sfc/servlet.shepherd/version/download/068000000000009AAA"
        val enhanced = EnhancedCommunityNativeDownloadManager(manager(loggedIn = true), GlobalServices.logger)

        // The enqueue runs on NetworkScope while the loop idles the main looper, which lets the
        // main-thread work it posts run.
        val download = NetworkScope.async { enhanced.enqueue(DownloadFileMetadata("068000000000009AAA", downloadUrl = pageUrl), activity) }
        while (!download.isCompleted) shadowOf(Looper.getMainLooper()).idle()

        // The result is still a success carrying the page URL; the failure shows in the event and
        // in the tab's load.
        assertEquals(FindDownloadableResult.FileDownloadResultSuccess(java.net.URI(pageUrl)), runBlocking { download.await() })
        assertFalse(fileDownloadEvents().single().attributes.getBoolean("downloadSuccess"))
        // The web fallback loads the page URL in the tab's engine.
        assertEquals(pageUrl, shadowOf(tab.engine).lastLoadedUrl)
        // No request is queued with the system DownloadManager.
        assertEquals(0, downloads.requestCount)
    }

    /** The site's copy is not a PDF the renderer can open: the preview says so and closes. */
    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
    fun aDamagedPdfClosesThePreview() {
        // The flag sends the file to the PDF preview path, which the configured shadows render.
        LibraryFeatureFlagsService.featureFlags.setInMemoryValue(FeatureFlagName.PDF_RENDER, true)
        val activity = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).setup().get()
        runBlocking { manager(loggedIn = true).enqueue(DownloadFileMetadata("068000000000003AAA"), activity) }
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.fragmentContainer
        // Polls for up to 10 seconds until a toast appears.
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(FilePreviewR.string.file_preview_error_download_file), ShadowToast.getTextOfLatestToast())
        // The preview fragment has been removed and the web content is visible again.
        assertTrue(container.childFragmentManager.fragments.none { it is FilePreviewFragment })
        assertEquals(View.VISIBLE, container.webContainer.visibility)
    }
}
