package com.obnerex.community.navigation

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.obnerex.community.deeplink.Source
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.salesforce.androidsdk.analytics.AnalyticsManager
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tab bar's rules that need no screen: back mode by how the app was opened, and URL to tab. */
@RunWith(RobolectricTestRunner::class)
class TabNavigatorTest {
    private val tabs = NavFragmentManager()
    private val matcher = NavFragmentUrlMatcher(tabs)
    private val navigator = TabNavigator2(tabs, matcher, MarkerScope<GlobalMarker>(analyticsManager = AnalyticsManager()))

    @Test
    fun backReturnsToTheLastTabFromLauncherOrNotificationAndExitsFromOtherLinks() {
        navigator.setBackMode(Intent(Intent.ACTION_MAIN))
        assertEquals(BackMode.BackShowsNavigation, navigator.backMode)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/s/topic/1"))
        navigator.setBackMode(Intent(link).putExtra("deepLinkSource", Source.Notification as Parcelable))
        assertEquals(BackMode.BackShowsNavigation, navigator.backMode)

        navigator.setBackMode(link)
        assertEquals(BackMode.BackExits, navigator.backMode)
    }

    @Test
    fun aUrlGoesToTheTabShowingItsPageWhateverItsQuery() {
        val pages = listOf("home", "topics", "groups").map { page ->
            CommunityWebViewFragment().apply { location = URI("https://site.example/s/$page") }
        }
        tabs.freeze(pages, CommunityWebViewFragment())

        assertEquals(1, matcher.indexOf(URI("https://site.example/s/topics?tab=new")))
        assertEquals(-1, matcher.indexOf(URI("https://site.example/s/people")))

        tabs.freeze(pages.first())
        assertEquals(0, matcher.indexOf(URI("https://site.example/s/people")))
    }
}
