/*
 * Runs a web page's microphone request on the main screen through the prominent-disclosure pager
 * and, when the user continues, Android's runtime prompt, then checks the answer the page's
 * PermissionRequest receives. MicRequest keeps the single answer given to it. ask fires a request
 * through the first tab's chrome client and checks the pager shows the RECORD_AUDIO text from the
 * screen's metadata. continueAndAnswer presses Continue and sends a chosen result back to the
 * activity. The one test goes in order through Skip, a denial and a grant, then shows that a
 * fourth request is granted without a new system prompt.
 */
package com.obnerex.community.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.PermissionRequest
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.MainScreenUnderTest
import com.obnerex.community.activity.MainScreenUnderTest.Companion.idleUntil
import com.obnerex.community.activity.model.Experience
import com.obnerex.community.navigation.clearNativeNavigationCache
import com.obnerex.community.prominentdisclosures.ProminentDisclosureFragment
import com.obnerex.community.start.PageLoadingWebView
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A page asking for the microphone, answered once: "granted", "denied" or null. */
private class MicRequest : PermissionRequest() {
    /**
     * Stays null until grant or deny is called; a later call replaces it, so each assert reads the
     * most recent answer.
     */
    var answer: String? = null
    override fun getOrigin(): Uri = Uri.parse("https://site.example")
    /**
     * Only the audio-capture resource is asked for, which is what makes the pager show its
     * microphone page.
     */
    override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE)
    override fun grant(resources: Array<out String>?) { answer = "granted" }
    override fun deny() { answer = "denied" }
}

/** A tab's page asks for the microphone on the main screen as the app starts it against the site stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageLoadingWebView::class], instrumentedPackages = ["com.obnerex.community.mainscreen"])
class MicrophoneDisclosureTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The metadata carries one user permission, RECORD_AUDIO, whose description is the text ask
     * expects in the pager.
     */
    private val screen = MainScreenUnderTest(
        null,
        FacadeV4.MobilePublisherAppMetadata.newBuilder().addUserPermissions(
            FacadeV4.UserPermission.newBuilder()
                .setType(FacadeV4.UserPermissionType.RECORD_AUDIO).setDescription("To record voice notes"),
        ),
    )

    @After
    fun stop() {
        // The screen's site server and the native navigation cache are cleared after each test, so
        // the next main screen starts from nothing.
        screen.site.stop()
        clearNativeNavigationCache()
    }

    /** The page asks through its tab's chrome client; the pager shows the facade's record-audio text. */
    private fun ask(activity: CommunitiesWebviewActivity): MicRequest {
        val request = MicRequest()
        // Calls onPermissionRequest directly on the first tab's WebView client, in the same way
        // the WebView would when the page asks.
        shadowOf(activity.navFragmentManager.first().engine).webChromeClient!!.onPermissionRequest(request)
        // The `_0` suffix selects the pager's first page, the only one expected for a single
        // request.
        compose.onNodeWithTag("${ProminentDisclosureFragment.TITLE}_0").assertTextContains("Microphone access")
        compose.onNodeWithTag("${ProminentDisclosureFragment.DESCRIPTION}_0").assertTextContains("To record voice notes", substring = true)
        return request
    }

    /** Continue brings Android's prompt for the microphone; Android answers [result] to the activity. */
    private fun continueAndAnswer(activity: CommunitiesWebviewActivity, result: Int) {
        compose.onNodeWithTag(ProminentDisclosureFragment.CONTINUE_BUTTON).performClick()
        compose.waitForIdle()
        // lastRequestedPermission is the most recent request the activity made to Android; the
        // assert fails if Continue did not ask for RECORD_AUDIO.
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Both permissions are marked held only for a grant, so a later permission check in
            // the app finds them held and the fourth request needs no prompt.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        }
        // Builds a result array as long as the requested list, filled with the same result, as
        // Android would pass it back to the activity.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
    }

    @Test
    fun skipDeniesWithoutAPromptAndContinueAnswersAsAndroidDoesThenTheNextRequestGoesStraightThrough() {
        // Notifications allowed: the main screen's first-launch request for them does not come in between.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = screen.launch()
        // Waits for the splash to be dismissed before any request, so the disclosure pager
        // composes on the main screen.
        idleUntil { activity.viewModel.experience.value == Experience.SplashDismissed }

        val skipped = ask(activity)
        compose.onNodeWithText("Skip").performClick()
        compose.waitForIdle()
        assertEquals("denied", skipped.answer)
        // Skip denies the page without any system prompt, so the activity has made no permission
        // request yet.
        assertNull(shadowOf(activity).lastRequestedPermission)

        val denied = ask(activity)
        continueAndAnswer(activity, PackageManager.PERMISSION_DENIED)
        assertEquals("denied", denied.answer)

        val granted = ask(activity)
        continueAndAnswer(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals("granted", granted.answer)

        // Saved so the assertSame below can show that the fourth request starts no new prompt.
        val lastPrompt = shadowOf(activity).lastRequestedPermission
        val second = MicRequest()
        shadowOf(activity.navFragmentManager.first().engine).webChromeClient!!.onPermissionRequest(second)
        assertEquals("granted", second.answer)
        // The same object as before means the activity asked Android nothing new; the held
        // permission was granted straight away.
        assertSame(lastPrompt, shadowOf(activity).lastRequestedPermission)
    }
}
