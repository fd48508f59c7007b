package com.obnerex.community.feedback

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.obnerex.community.R
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.feedbackui.FreeFormSceneDelegate
import com.obnerex.community.feedbackui.model.FeedbackViewModel
import com.obnerex.community.feedbackui.model.Issue
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.CommunityUserManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Feedback: two issues, a text and the consent give an email with the report and the logs; no mail app, a toast. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private class Sdk(app: Application) : SalesforceSDKManager(app, Activity::class.java, Activity::class.java) {
        init { setInstance(this) }
    }

    @Test
    fun sendOpensTheEmailWithReportAndLogsOrToastsWithoutAMailApp() = runBlocking {
        GlobalServices.bind(app)
        Bugsnag.start(app, Configuration("0123456789abcdef0123456789abcdef").apply { autoTrackSessions = false })
        AppServices.bindFacade(FacadeV4.MobilePublisherAppMetadata.getDefaultInstance().asCompat())
        val logs = object : LocalLogConsumer {
            override fun consumeUnified(maxChars: Int) = "I/Community: page loaded"
        }
        val userManager = CommunityUserManager(Sdk(app), GlobalServices.logger, GlobalServices.markerScope)
        val manager = FeedbackManager(app, AppServices.facade, userManager, GlobalServices.logger, logs, GlobalServices.markerScope)
        val viewModel = FeedbackViewModel().apply {
            setIssueChecked(Issue.CRASH, true)
            setIssueChecked(Issue.CONTENT, true)
            freeFormFeedback = "The page froze"
            hasOptedInToContact = true
        }
        val scene = FreeFormSceneDelegate(viewModel, manager)
        shadowOf(app).checkActivities(true)

        assertFalse(scene.send())
        assertEquals(app.getString(R.string.feedback_no_email_client_found), ShadowToast.getTextOfLatestToast())

        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("message/rfc822") })
        assertTrue(scene.send())

        val email = shadowOf(app).nextStartedActivity
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.matches(Regex("Community Log Report \\d{14}")))
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("CommentText: The page froze\nRelatedOptions: [Crash,Content]\nContactForResearch: true"))
        assertTrue(body, body.contains("//Device Context\nPlatform: Android") && body.contains("UserID: Guest"))
        assertFalse(body, body.lines().any { it.trim() == "}" })
        val attached = email.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("I/Community: page loaded", app.contentResolver.openInputStream(attached)!!.reader().readText())
    }
}
