/*
 * Runs a signed-in session from the app's start against a stub site server. The login activity's
 * WebView completes sign-in, the main WebView activity waits for the splash to go and the user to
 * be logged in, and the PDF_RENDER flag is turned on in memory. A downloadFile event sent through
 * the tab's JavaScript bridge opens the Compose preview, whose pages come from ShadowPdfRenderer.
 * The pager is checked, then the share and save buttons through the intents they start.
 */
package com.obnerex.community.filepreview

import SiteServer
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.MainScreenUnderTest.Companion.idleUntil
import com.obnerex.community.activity.login.await
import com.obnerex.community.activity.login.launchToLogin
import com.obnerex.community.activity.login.startApp
import com.obnerex.community.activity.model.Experience
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.bridge.ActionJsInterface
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.start.PageLoadingWebView
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A signed-in user's page asks for a PDF record, from the app's start: the preview pages, saves and shares. */
@RunWith(RobolectricTestRunner::class)
// The Application starts on the facade the test writes (as the start command's runner does).
@LazyApplication(LazyApplication.LazyLoad.ON)
// A sandbox of its own: the app's start makes the SDK manager once per process.
@Config(
    shadows = [PageLoadingWebView::class, ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class],
    instrumentedPackages = ["com.obnerex.community.filepreview.sandbox"],
)
class PdfPreviewFromStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A new server for each test instance, stopped in stop() after each test.
     */
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))

    @After
    fun stop() = site.stop()

    @Test
    fun aPagesDownloadFileOfAPdfWithTheFlagOnOpensThePreviewWhichPagesAndStartsSaveAndShare() {
        val app = startApp(site)
        // The login page's WebView follows the site's authorize redirect to the app's callback: signed in.
        val login = Robolectric.buildActivity(CommunitiesLoginActivity::class.java, launchToLogin(app)).setup().get()
        // The intent the login activity started once sign-in completed is used to build the main
        // activity.
        val main = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, await { shadowOf(login).nextStartedActivity }).setup().get()
        // Both conditions must hold before the flag is set and the bridge is used.
        idleUntil { main.viewModel.experience.value == Experience.SplashDismissed && GlobalServices.userManager.isLoggedIn.value }
        // An in-memory override on the global instance; the cache is left as it was.
        LibraryFeatureFlagsService.featureFlags.setInMemoryValue(FeatureFlagName.PDF_RENDER, true)

        // The page asks for the record's file through the tab's bridge.
        val bridge = shadowOf(main.navFragmentManager.first().engine).getJavascriptInterface("_NativeActionBridge") as ActionJsInterface
        // The JSON names the event and the record whose file the page asks for.
        bridge.dispatch("""{"__nativeEventName":"downloadFile","recordId":"068000000000001AAA"}""")
        // Waits up to ten seconds for the indicator of page one of two.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("1 / 2").fetchSemanticsNodes().isNotEmpty() }
        // Swiping left moves the pager to the second page.
        compose.onNodeWithTag("PdfPager").performTouchInput { swipeLeft() }
        compose.onNodeWithText("2 / 2").assertExists()

        compose.onNodeWithTag("ShareButton").performClick()
        // Share goes through a chooser, so the actual send intent sits inside EXTRA_INTENT.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val shared = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        // The file is shared through the app's FileProvider as a content Uri, not as a file path.
        assertEquals("content://com.obnerex.community.community.fileprovider/files/welcome-guide.pdf", shared.toString())
        compose.onNodeWithTag("DownloadButton").performClick()
        val save = shadowOf(app).nextStartedActivity
        // Save asks the system picker to create a document, with the file name suggested in
        // EXTRA_TITLE.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.action)
        assertEquals("welcome-guide.pdf", save.getStringExtra(Intent.EXTRA_TITLE))
    }
}
