package com.obnerex.community.deeplink

import android.content.Intent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.app.MAIN_ACTIVITY_CLASS
import com.obnerex.community.webview.AppUnderTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun notificationWithPageReferenceOpensTheMainScreenOnThatPage() {
        val activity = AppUnderTest.start()
        val pageRef = """{"type":"standard__recordPage","attributes":{"recordId":"068000000000001AAA"}}"""

        val pending = DeepLink.PageRef(pageRef, 1L, Source.Notification).pendingIntent(activity, "notification-7")
        val intent = shadowOf(pending).savedIntent

        assertEquals(MAIN_ACTIVITY_CLASS.name, intent.component?.className)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val parsed = GlobalServices.deepLinkManager.parse(intent) as DeepLink.PageRef
        assertEquals(pageRef, parsed.pageRef)
        assertEquals(Source.Notification, parsed.source)
        assertEquals("notification-7", intent.parseNotificationId())
    }
}
