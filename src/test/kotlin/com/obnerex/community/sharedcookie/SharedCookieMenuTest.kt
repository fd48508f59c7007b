package com.obnerex.community.sharedcookie

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.R
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.downloads.DownloadTestApp
import com.obnerex.community.facade.FacadeSerializer
import com.obnerex.community.featureflags.FeatureFlagsImpl
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.Site
import com.obnerex.community.sites.Sites
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import com.salesforce.androidsdk.app.SalesforceSDKManager

/**
 * The shared-cookie browser's menu acts on the page the view model last loaded. Its own sandbox
 * (instrumented package) keeps the app-wide services it builds apart from the other tests'.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DownloadTestApp::class, instrumentedPackages = ["com.obnerex.community.sharedcookie"])
class SharedCookieMenuTest {
    private class Sdk(activity: Activity) : SalesforceSDKManager(activity.application, Activity::class.java, Activity::class.java) {
        init {
            setInstance(this)
        }
    }

    @Test
    fun menuItemsOpenCopyShareAndCloseTheLoadedPage() {
        GlobalServices.bind(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Sdk(activity)
        AppServices.bindFacade(FacadeSerializer.defaultValue.asCompat())
        AppServices.bindSites(object : Sites {
            override val active = MutableStateFlow(Site("https://site.test", Site.CommunityType.LWR))
            override val cachedSite get() = active.value
            override fun allSites() = flowOf(listOf(active.value))
        })
        val database = FeatureFlagDatabaseManager(FeatureFlagSqlModule.provideSqlDriver(activity)).database
        val json = activity.assets.open(LibraryFeatureFlagsService.jsonFilePath).bufferedReader().use { it.readText() }
        LibraryFeatureFlagsService.featureFlags =
            FeatureFlagsImpl(FeatureFlagsModule.provideFeatureFlagCache(database), json, FeatureFlagsService.featureFlagScopes)
        val viewModel = SharedCookieViewModel()
        viewModel.location.observeForever {}
        viewModel.title.observeForever {}
        viewModel.setStateSuccess("https://site.test/s/page", "Page")
        shadowOf(Looper.getMainLooper()).idle()
        val listener = SharedCookieMenuItemClickListener(activity, viewModel)

        assertTrue(listener.onMenuItemClick(RoboMenuItem(R.id.shared_cookie_open_in_browser)))
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://site.test/s/page", view.action to view.dataString)

        listener.onMenuItemClick(RoboMenuItem(R.id.shared_cookie_copy_link))
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("Page" to "https://site.test/s/page", clip.description.label to clip.getItemAt(0).text)

        listener.onMenuItemClick(RoboMenuItem(R.id.shared_cookie_share))
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://site.test/s/page", shared.getStringExtra(Intent.EXTRA_TEXT))

        assertFalse(listener.onMenuItemClick(RoboMenuItem(0)))
        assertFalse(activity.isFinishing)
        listener.onMenuItemClick(RoboMenuItem(R.id.shared_cookie_close))
        assertTrue(activity.isFinishing)
    }
}
