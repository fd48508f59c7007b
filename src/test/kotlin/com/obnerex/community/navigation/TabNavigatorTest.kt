/*
 * Tests the tab navigator's rules on their own, then the main screen's tab bar as a whole. The
 * first two tests share one NavFragmentManager, a matcher that reads its tabs, and a TabNavigator2
 * over both. setBackMode chooses, from the launch intent, whether back shows navigation or exits,
 * and the matcher maps a URL to the index of the tab showing that page. The third test launches
 * the main screen with six menu items against a site. It then taps tabs, presses back, opens a
 * More item, goes full screen and reloads all tabs, waiting on the looper after each step.
 */
package com.obnerex.community.navigation

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.ActionBar
import com.obnerex.community.activity.MainScreenUnderTest
import com.obnerex.community.activity.MainScreenUnderTest.Companion.idleUntil
import com.obnerex.community.activity.MainScreenUnderTest.Companion.menu
import com.obnerex.community.activity.model.Experience as ScreenExperience
import com.obnerex.community.deeplink.Source
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.start.PageLoadingWebView
import com.salesforce.androidsdk.analytics.AnalyticsManager
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tab bar on the main screen, and its rules: back mode by how the app was opened, and URL to tab. */
@RunWith(RobolectricTestRunner::class)
class TabNavigatorTest {
    private val tabs = NavFragmentManager()
    private val matcher = NavFragmentUrlMatcher(tabs)
    /**
     * The markers get their own AnalyticsManager; their events are not checked here.
     */
    private val navigator = TabNavigator2(tabs, matcher, MarkerScope<GlobalMarker>(analyticsManager = AnalyticsManager()))

    @Test
    fun backReturnsToTheLastTabFromLauncherOrNotificationAndExitsFromOtherLinks() {
        // A MAIN intent is what the launcher sends.
        navigator.setBackMode(Intent(Intent.ACTION_MAIN))
        assertEquals(BackMode.BackShowsNavigation, navigator.backMode)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/s/topic/1"))
        // The source is stored as a Parcelable extra under "deepLinkSource"; a notification link
        // counts like the launcher.
        navigator.setBackMode(Intent(link).putExtra("deepLinkSource", Source.Notification as Parcelable))
        assertEquals(BackMode.BackShowsNavigation, navigator.backMode)

        // The same link without a source gives BackExits.
        navigator.setBackMode(link)
        assertEquals(BackMode.BackExits, navigator.backMode)
    }

    @Test
    fun aUrlGoesToTheTabShowingItsPageWhateverItsQuery() {
        val pages = listOf("home", "topics", "groups").map { page ->
            CommunityWebViewFragment().apply { location = URI("https://site.example/s/$page") }
        }
        // The first argument supplies the three page tabs that the matcher searches.
        tabs.freeze(pages, CommunityWebViewFragment())

        // The query ?tab=new is ignored, so the topics tab at index 1 still matches; people has no
        // tab and gives -1.
        assertEquals(1, matcher.indexOf(URI("https://site.example/s/topics?tab=new")))
        assertEquals(-1, matcher.indexOf(URI("https://site.example/s/people")))

        // With only the first page frozen, the unmatched URL gives index 0 instead of -1.
        tabs.freeze(pages.first())
        assertEquals(0, matcher.indexOf(URI("https://site.example/s/people")))
    }

    // In the main screen tests' own sandbox (see MainScreenTest).
    @Test
    @Config(shadows = [PageLoadingWebView::class], instrumentedPackages = ["com.obnerex.community.mainscreen"])
    fun tabsSelectGoBackOpenMoreItemsGoFullScreenAndReloadTogether() {
        // With six items, the bar shows four plus More, so Files and Events go to the More list.
        val app = MainScreenUnderTest(menu("Home", "Topics", "Groups", "People", "Files", "Events"))
        val activity = app.launch()
        idleUntil { activity.viewModel.experience.value == ScreenExperience.SplashDismissed }
        val screen = activity.binding
        val tabs = activity.navFragmentManager
        // A tab's WebView URL is how the test knows which tab has loaded.
        fun loaded(idx: Int) = shadowOf((tabs.fragments[idx] as CommunityWebViewFragment).engine).lastLoadedUrl

        // Tapping tab 2 shows it, loads its URL and marks it selected; back returns to tab 1 (opened from the launcher).
        screen.bottomNavigation.selectedItemId = 1
        idleUntil { loaded(1) == app.url + "s/topics" }
        assertEquals(1, tabs.currentIdx)
        assertEquals(View.VISIBLE, tabs.current()!!.engine.visibility)
        assertEquals(View.GONE, tabs.first().engine.visibility)
        // The app was opened from the launcher, so back shows navigation and returns to tab 0.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { tabs.currentIdx == 0 }
        assertEquals(View.VISIBLE, tabs.first().engine.visibility)

        // More lists the two items past the bar; one opens in the overflow tab, titled, with an up button.
        assertEquals(listOf("Home", "Topics", "Groups", "People", "More"), (0 until 5).map { screen.bottomNavigation.menu.getItem(it).title })
        screen.bottomNavigation.selectedItemId = 6
        assertEquals(View.VISIBLE, screen.navigationMoreLayout.visibility)
        val more = screen.navigationMoreMenu.adapter!!
        assertEquals(2, more.itemCount)
        // Position 1 in the More list is Events, the second item past the bar.
        more.createViewHolder(screen.navigationMoreMenu, 0).also { more.bindViewHolder(it, 1) }.itemView.performClick()
        // Events opens in the overflow tab at index 6, not in its own tab at index 5.
        idleUntil { loaded(6) == app.url + "s/events" }
        assertEquals(6, tabs.currentIdx)
        assertEquals(View.GONE, screen.navigationMoreLayout.visibility)
        assertEquals(View.VISIBLE, screen.toolbar.visibility)
        assertEquals("Events", activity.supportActionBar!!.title)
        // The up button is on when the DISPLAY_HOME_AS_UP bit is set in the display options.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)

        // Full screen hides the toolbar, the bar and the button, and back then leaves.
        activity.tabNavigator.toggleFullScreen(activity)
        idleUntil { screen.toolbar.visibility == View.GONE }
        assertEquals(View.GONE, screen.bottomNavigation.visibility)
        assertEquals(View.GONE, screen.fabMenu.visibility)
        // In full screen, back mode is BackExits.
        assertEquals(BackMode.BackExits, activity.tabNavigator.backMode)

        // The "alltabs" broadcast reloads every tab, also those never shown.
        activity.fragmentContainer.reloadCommunityTabs()
        // Indexes 2 to 5 map to groups, people, files and events; for example, index 4 gives the
        // list entry at 4 - 2 = 2, "files".
        idleUntil { (2..5).all { loaded(it) == app.url + "s/" + listOf("groups", "people", "files", "events")[it - 2] } }
        app.site.stop()
    }

    /**
     * The navigation cache outlives a test, so it is cleared after each one.
     */
    @After
    fun clear() = clearNativeNavigationCache()
}
