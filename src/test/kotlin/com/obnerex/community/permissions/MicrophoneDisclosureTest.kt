package com.obnerex.community.permissions

import android.Manifest
import android.net.Uri
import android.webkit.PermissionRequest
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.R
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.prominentdisclosures.ProminentDisclosureFragment
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManagerImpl
import com.obnerex.community.service.AppServices
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A WebView asking for the microphone, answered once: "granted", "denied" or null. */
private class MicRequest : PermissionRequest() {
    var answer: String? = null
    override fun getOrigin(): Uri = Uri.parse("https://site.example")
    override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE)
    override fun grant(resources: Array<out String>?) { answer = "granted" }
    override fun deny() { answer = "denied" }
}

@RunWith(RobolectricTestRunner::class)
class MicrophoneDisclosureTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    private lateinit var manager: ProminentDisclosureManagerImpl
    private val permission = AudioVideoCapturePermission()

    @Before
    fun setUp() {
        GlobalServices.bind(app)
        AppServices.bindFacade(
            FacadeV4.MobilePublisherAppMetadata.newBuilder()
                .addUserPermissions(
                    FacadeV4.UserPermission.newBuilder()
                        .setType(FacadeV4.UserPermissionType.RECORD_AUDIO).setDescription("To record voice notes"),
                ).build().asCompat(),
        )
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_CommunitiesAndroid)
        activity = controller.setup().get()
        val fragment = ProminentDisclosureFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        manager = ProminentDisclosureManagerImpl(app).also { it.setProminentDisclosureFragment(fragment) }
    }

    /** The page asks; the pager shows the facade's record-audio text; the user taps Continue. */
    private fun askAndContinue(request: MicRequest) {
        permission.grant(activity, request, manager)
        compose.onNodeWithTag("${ProminentDisclosureFragment.TITLE}_0").assertTextContains("Microphone access")
        compose.onNodeWithTag("${ProminentDisclosureFragment.DESCRIPTION}_0").assertTextContains("To record voice notes", substring = true)
        compose.onNodeWithTag(ProminentDisclosureFragment.CONTINUE_BUTTON).performClick()
        compose.waitForIdle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(permission.code(), asked.requestCode)
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
    }

    @Test
    fun continueThenGrantGrantsTheWebRequestAndTheNextRequestGoesStraightThrough() {
        val request = MicRequest()
        askAndContinue(request)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        // Android's answer, as the activity's permission manager routes it by request code.
        permission.onResult()
        assertEquals("granted", request.answer)

        val firstPrompt = shadowOf(activity).lastRequestedPermission
        val second = MicRequest()
        permission.grant(activity, second, manager)
        assertEquals("granted", second.answer)
        assertSame(firstPrompt, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun continueThenDenyDeniesTheWebRequest() {
        val request = MicRequest()
        askAndContinue(request)
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        permission.onResult()
        assertEquals("denied", request.answer)
    }

    @Test
    fun skipDeniesWithoutAndroidsPrompt() {
        val request = MicRequest()
        permission.grant(activity, request, manager)
        compose.onNodeWithText("Skip").performClick()
        compose.waitForIdle()
        assertEquals("denied", request.answer)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }
}
