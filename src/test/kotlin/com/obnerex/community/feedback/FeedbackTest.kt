/*
 * Exercises feedback end to end and at the manager level. addMailApp registers a fake activity for
 * ACTION_SEND of message/rfc822, so the email intent resolves. The first test goes from the dev
 * action into FeedbackActivity, ticks two issue boxes, writes text, gives consent and sends, then
 * inspects the email intent's subject and body. The second builds a FeedbackManager with a stub
 * log source and checks sendFeedback with and without an email app, along with the attached log
 * contents.
 */
package com.obnerex.community.feedback

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.R
import com.obnerex.community.activity.FeedbackActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.feedbackui.model.Issue
import com.obnerex.community.sdk.DevAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Feedback: two issues, a text and the consent give an email with the report and the logs; no mail app, a toast. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun addMailApp() {
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        // The DEFAULT category is needed for an implicit startActivity to match this filter.
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("message/rfc822") })
    }

    @Test
    fun fromTheDevMenuTheScenesLeadToTheReportEmail() {
        addMailApp()
        val front = Robolectric.buildActivity(Activity::class.java).setup().get()
        val actions = runBlocking { GlobalServices.lazyDevActionManager.value.getDevActions(front, LinkedHashMap()) }
        actions.getValue(front.getString(DevAction.FEEDBACK.title)).onSelected()
        // The dev action starts FeedbackActivity from front, and that started intent builds the
        // activity under test.
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(front).nextStartedActivity).setup().get()

        val issues = activity.findViewById<ViewGroup>(R.id.feedbackIssues)
        // Only CheckBox children count; other views in the group are skipped.
        val boxes = (0 until issues.childCount).map { issues.getChildAt(it) }.filterIsInstance<CheckBox>()
        // Boxes are found by their label text, and single fails if none or several match.
        listOf(Issue.CRASH, Issue.CONTENT).forEach { issue -> boxes.single { it.text == activity.getString(issue.label) }.performClick() }
        activity.findViewById<Button>(R.id.feedbackNext).performClick()
        activity.findViewById<EditText>(R.id.feedbackText).setText("The page froze")
        activity.findViewById<CheckBox>(R.id.feedbackOptIn).performClick()
        activity.findViewById<Button>(R.id.feedbackPolicy).performClick()
        @Suppress("DEPRECATION") activity.onBackPressed()
        activity.findViewById<Button>(R.id.feedbackSend).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val email = shadowOf(app).nextStartedActivity
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.matches(Regex("Community Log Report \\d{14}")))
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // These three lines must appear together and in this order, with the options listed by
        // their labels.
        assertTrue(body, body.contains("CommentText: The page froze\nRelatedOptions: [Crash,Content]\nContactForResearch: true"))
        assertTrue(body, body.contains("//Device Context\nPlatform: Android") && body.contains("UserID: Guest"))
        // No line of the body may be a lone closing brace.
        assertFalse(body, body.lines().any { it.trim() == "}" })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLogsAreAttachedAndWithoutAMailAppTheToastShows() = runBlocking {
        // The stub ignores maxChars and always returns one log line.
        val logs = object : LocalLogConsumer {
            override fun consumeUnified(maxChars: Int) = "I/Community: page loaded"
        }
        val manager = FeedbackManager(app, GlobalServices.facade, GlobalServices.userManager, GlobalServices.logger, logs, GlobalServices.markerScope)
        // With checkActivities on, starting an activity that nothing resolves throws, so
        // sendFeedback must return false and show the toast instead.
        shadowOf(app).checkActivities(true)

        assertFalse(manager.sendFeedback(setOf(Issue.OTHER), "", false))
        assertEquals(app.getString(R.string.feedback_no_email_client_found), ShadowToast.getTextOfLatestToast())

        addMailApp()
        assertTrue(manager.sendFeedback(setOf(Issue.OTHER), "", false))
        // The logs travel as a content Uri in EXTRA_STREAM, read back here through the content
        // resolver.
        val attached = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("I/Community: page loaded", app.contentResolver.openInputStream(attached)!!.reader().readText())
    }
}
