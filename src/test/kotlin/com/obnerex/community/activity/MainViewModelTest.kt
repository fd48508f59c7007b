package com.obnerex.community.activity

import SiteServer
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.activity.model.MainViewModel
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.faultcheck.NavigationMemoryResult
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.FeatureFlagsImpl
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule
import com.obnerex.community.navigation.NativeConfig
import com.obnerex.community.navigation.clearNativeNavigationCache
import com.obnerex.community.service.AppServices
import com.obnerex.community.servlet.PublisherConfigServiceImpl
import com.obnerex.community.sites.Site
import com.obnerex.community.sites.Sites
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.ui.LoginActivity
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The main screen's preload, against the site server stand-in. */
@RunWith(RobolectricTestRunner::class)
// Main screens of other tests go on remembering their sites' native config in the process-wide navigation memory:
// a sandbox of its own.
@Config(instrumentedPackages = ["com.obnerex.community.activity.model.sandbox"])
class MainViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes a new instance per test, so each test gets a fresh server.
     */
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))

    /**
     * Constructing one registers it as the SDK manager instance; bind creates it only for that
     * side effect.
     */
    private class Sdk(context: Context) : SalesforceSDKManager(context, Activity::class.java, LoginActivity::class.java) {
        init { setInstance(this) }
    }

    @Before
    fun bind() {
        // Binds the app's global services to the application before the SDK manager and sites are
        // set up.
        GlobalServices.bind(app)
        Sdk(app)
        val server = FacadeV4.Server.newBuilder().setUrl(site.baseUrl()).setIsLwr(true)
        AppServices.bindFacade(FacadeV4.MobilePublisherAppMetadata.newBuilder().addServers(server).build().asCompat())
        val active = MutableStateFlow(Site(site.baseUrl(), Site.CommunityType.LWR))
        AppServices.bindSites(object : Sites {
            override val active = active
            override val cachedSite get() = active.value
            override fun allSites() = flowOf(listOf(active.value))
        })
        val database = FeatureFlagDatabaseManager(FeatureFlagSqlModule.provideSqlDriver(app)).database
        // The bundled JSON gives the app's default flag values; the SQL-backed cache holds what
        // fetched configurations set.
        val json = app.assets.open(LibraryFeatureFlagsService.jsonFilePath).bufferedReader().use { it.readText() }
        // Replaces the process-wide flags, so each test starts from the bundled defaults.
        LibraryFeatureFlagsService.featureFlags =
            FeatureFlagsImpl(FeatureFlagsModule.provideFeatureFlagCache(database), json, FeatureFlagsService.featureFlagScopes)
    }

    @After
    fun stop() {
        site.stop()
        clearNativeNavigationCache()
    }

    /**
     * Observes without removing the observer and idles the main looper for up to 15 s. A null
     * value counts as not yet emitted, so on timeout the non-null assertion throws.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        val end = System.currentTimeMillis() + 15_000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return value!!
    }

    @Test
    fun preloadReadsTheSitesConfigurationThenPassesItsChecks() {
        // Refreshes the user manager before the view model reads who is signed in.
        runBlocking { GlobalServices.userManager.refresh() }
        val viewModel = MainViewModel(
            null,
            PublisherConfigServiceImpl(),
            LibraryFeatureFlagsService,
            GlobalServices.logger,
        )
        // Off in the bundled defaults; the fetch below turns it on.
        assertFalse(LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.PDF_RENDER))

        // shouldBlock with runBlocking makes the fetch finish before the assertions run.
        runBlocking { viewModel.fetchPublisherConfig(AppServices.sites.active.value, shouldBlock = true) }

        // The site's flags reached the app, and its tab menu is kept as the servlet's native config.
        assertTrue(LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.PDF_RENDER))
        // The cast fails unless the fetch left the navigation memory holding a remembered native
        // navigation.
        val remembered = GlobalServices.networkCacheManager.get() as NavigationMemoryResult.Remembered
        val config = NativeConfig.getConfig(remembered.nativeNavJson)!!
        assertEquals(listOf("Home", "Topics"), config.nativeMenuItems().map { it.name })
        assertEquals(Color.parseColor("#1B5297"), config.nativeBranding()!!.textColor)

        // Enhanced domain (the site does not move) and then the site's auth configuration.
        assertTrue(viewModel.isPreloadCheckSuccessful.await())
        assertFalse(viewModel.isEnhancedDomainDetected.await())
        assertNotNull(viewModel.authConfig.await().authConfig)
    }

    @Test
    fun aFailedPreloadCheckReportsFalseAndLaterRequestsStillRun() {
        runBlocking { GlobalServices.userManager.refresh() }
        // The site cannot be reached, so the enhanced-domain check throws.
        site.stop()
        val viewModel = MainViewModel(null, PublisherConfigServiceImpl(), LibraryFeatureFlagsService, GlobalServices.logger)
        val results = mutableListOf<Boolean>()
        // Records every emission in order, so the list shows both the failure and any later
        // result.
        viewModel.isPreloadCheckSuccessful.observeForever { results += it }
        MainScreenUnderTest.idleUntil { results.isNotEmpty() }
        assertEquals(listOf(false), results)

        viewModel.updatePreloadCheck()
        MainScreenUnderTest.idleUntil { results.size > 1 }
        // The list shows a second emission after the failure, so a failed check does not stop
        // later requests.
        assertEquals(listOf(false, true), results)
    }
}
