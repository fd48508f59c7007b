package com.obnerex.community.activity

import android.graphics.Color
import android.view.View
import com.obnerex.community.activity.MainScreenUnderTest.Companion.idleUntil
import com.obnerex.community.activity.MainScreenUnderTest.Companion.menu
import com.obnerex.community.activity.model.ContentExperience
import com.obnerex.community.activity.model.Experience
import com.obnerex.community.navigation.clearNativeNavigationCache
import com.obnerex.community.start.PageLoadingWebView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen as the app starts it against the site stand-in: splash, preload, then one WebView or tabs. */
@RunWith(RobolectricTestRunner::class)
// The app's process-wide services keep what the first test of a sandbox gave them: the main screen's tests share one
// sandbox of their own.
@Config(shadows = [PageLoadingWebView::class], instrumentedPackages = ["com.obnerex.community.mainscreen"])
class MainScreenTest {
    /**
     * Nullable so stop only stops a server when a test has started one.
     */
    private var app: MainScreenUnderTest? = null

    @After
    fun stop() {
        app?.site?.stop()
        clearNativeNavigationCache()
    }

    /**
     * Records the instance so stop can reach its server.
     */
    private fun start(menuItems: JSONArray?) = MainScreenUnderTest(menuItems).also { app = it }

    @Test
    fun splashThenTheSiteInOneWebViewWhenItsConfigurationHasNoMenu() {
        val app = start(null)
        val activity = app.launch()

        idleUntil { activity.viewModel.experience.value == Experience.SplashDismissed }

        // The preload result is always set by the time the splash is dismissed here, which the
        // non-null assertion checks.
        assertTrue(activity.viewModel.isPreloadCheckSuccessful.value!!)
        assertEquals(ContentExperience.SingleWebView, activity.viewModel.contentExperience.value)
        assertEquals(View.VISIBLE, activity.binding.contentContainer.visibility)
        assertEquals(View.GONE, activity.binding.bottomNavigation.visibility)
        assertEquals(app.url, shadowOf(activity.navFragmentManager.first().engine).lastLoadedUrl)
    }

    @Test
    fun aMenuGivesTheBottomBarTitledAndColouredFromIt() {
        // menu gives the first tab the site's root and each later tab /s/ followed by its
        // lowercased name.
        val app = start(menu("Home", "Topics", "Groups", "People"))
        val activity = app.launch()

        idleUntil { activity.viewModel.experience.value == Experience.SplashDismissed }

        val bar = activity.binding.bottomNavigation
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(listOf("Home", "Topics", "Groups", "People"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title })
        val checked = intArrayOf(android.R.attr.state_checked)
        assertEquals(Color.parseColor("#1B5297"), bar.itemTextColor!!.getColorForState(checked, 0))
        assertEquals(Color.parseColor("#747474"), bar.itemTextColor!!.defaultColor)
        // The tab selected at start has id 0, and the WebView below loads that tab's target, the
        // site root.
        assertEquals(0, bar.selectedItemId)
        assertEquals(app.url, shadowOf(activity.navFragmentManager.first().engine).lastLoadedUrl)
    }

    @Test
    fun aMalformedMenuGivesOneWebViewAndIsMarked() {
        // An item with a name but no targetUrl is the malformed case.
        val app = start(JSONArray().put(JSONObject().put("name", "Home")))
        val activity = app.launch()

        idleUntil { activity.viewModel.experience.value == Experience.SplashDismissed }

        assertEquals(ContentExperience.SingleWebView, activity.viewModel.contentExperience.value)
        assertEquals(View.GONE, activity.binding.bottomNavigation.visibility)
        // The parse failure is recorded as an analytics marker, read by markers().
        assertTrue("DataParsingError" in app.markers())
    }

    @Test
    fun anOutdatedWebViewShowsItsPanelInsteadOfTheSite() {
        // The version becomes the shadow WebView package's versionName; launch otherwise uses
        // 135.0.7049.111.
        val activity = start(null).launch(webViewVersion = "60.0.1")
        // Waits on the preload check rather than the splash, since this screen shows the panel
        // instead of the content.
        idleUntil { activity.viewModel.isPreloadCheckSuccessful.value != null }

        assertEquals(Experience.InvalidWebKit, activity.viewModel.experience.value)
        assertEquals(View.VISIBLE, activity.binding.invalidWebkitContainer.visibility)
        assertTrue(activity.binding.invalidWebkitMessage.text.contains("60.0.1"))
        assertEquals(View.GONE, activity.binding.contentContainer.visibility)
    }
}
