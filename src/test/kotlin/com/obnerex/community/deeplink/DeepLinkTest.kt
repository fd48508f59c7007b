package com.obnerex.community.deeplink

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.app.MAIN_ACTIVITY_CLASS
import com.obnerex.community.bridge.JavaScriptAPI
import com.obnerex.community.webview.AppUnderTest
import com.obnerex.community.webview.AppUnderTest.SITE
import com.obnerex.community.webview.AppUnderTest.idleUntil
import com.salesforce.androidsdk.push.PushMessaging
import java.net.URI
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A push message with a page reference, its notification, and the main screen the notification opens. In a sandbox
 * of its own: the push receiver is the app's SDK manager's, which the app's start makes the SDK instance only when it
 * is the first start in the sandbox (other tests set SDK instances of their own).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.obnerex.community.deeplink"])
class DeepLinkTest {
    @Test
    fun pushedPageReferenceNotifiesAndItsNotificationOpensTheMainScreenOnThatPage() {
        val pageRef = """{"type":"standard__recordPage","attributes":{"recordId":"068000000000001AAA"}}"""
        val app = ApplicationProvider.getApplicationContext<Context>()
        // A signed-in user gets the site's push messages.
        GlobalServices.userManager.isLoggedIn.value = true
        try {
            PushMessaging.onMessageReceived(mapOf("pageRef" to pageRef, "title" to "New file", "body" to "Open it", "notificationId" to "7"))
        } finally {
            GlobalServices.userManager.isLoggedIn.value = false
        }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New file", shadowOf(notification).contentTitle)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MAIN_ACTIVITY_CLASS.name, intent.component?.className)
        assertEquals("7", intent.parseNotificationId())

        // The notification opens the main screen; once its content is built (the site's page has loaded), the page
        // goes to the page reference.
        val activity = AppUnderTest.start(intent)
        activity.launch { activity.uiLoader.buildUi(activity, URI(SITE)) }
        idleUntil { runCatching { activity.uiLoader.firstFragment }.isSuccess }
        val engine = activity.uiLoader.firstFragment.engine
        idleUntil { shadowOf(engine).lastLoadedUrl == SITE }
        engine.webviewClient.onPageStarted(engine, SITE, null)
        engine.internalBridgeJsInterface.webAppBootstrapDone(null)
        engine.internalBridgeJsInterface.webAppPageLoadDone(false)
        idleUntil { shadowOf(engine).lastEvaluatedJavascript == JavaScriptAPI.navigateTo(pageRef) }
        assertTrue(AppUnderTest.storedEvents().any { it.name == "AppDeepLink" && it.attributes.getString("source") == "Notification" })
    }
}
