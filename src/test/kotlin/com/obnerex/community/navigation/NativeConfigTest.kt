/*
 * Checks how NativeConfig.getConfig turns page or servlet JSON into menu items and branding. Null
 * gives no config. Truncated JSON also gives none, and a DataParsingError event is stored through
 * the markers. A HAM JSON gives items and hex-color branding, and a SERVLET JSON takes its
 * branding from a values map. The parsed config is cached across calls, so the first parse wins
 * until clearNativeNavigationCache, which runs after each test. bind sets up the global services,
 * the SDK instance and the facade serializer before each test.
 */
package com.obnerex.community.navigation

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.facade.FacadeSerializer
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.salesforce.androidsdk.analytics.AnalyticsManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.ui.LoginActivity
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import com.obnerex.community.service.AppServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URI

/** The native-navigation configuration: which experience a page's or the servlet's JSON gives. */
@RunWith(RobolectricTestRunner::class)
class NativeConfigTest {
    private val analytics = AnalyticsManager()
    private val markers = MarkerScope<GlobalMarker>(analyticsManager = analytics)

    private class Sdk(context: Context) : SalesforceSDKManager(context, Activity::class.java, LoginActivity::class.java) {
        init { setInstance(this) }
    }

    @Before
    fun bind() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        GlobalServices.bind(app)
        Sdk(app)
        // The facade is bound with the serializer's default value in its compat form.
        AppServices.bindFacade(FacadeSerializer.defaultValue.asCompat())
    }

    @After
    fun clear() = clearNativeNavigationCache()

    @Test
    fun noConfigOrMalformedConfigGivesNoMenuAndMalformedIsMarked() {
        // A missing config is not an error, so no event is stored.
        assertNull(NativeConfig.getConfig(null, markers))
        assertEquals(0, analytics.eventStoreManager.fetchAllEvents().size)

        // The JSON stops after "name":1; getConfig returns null instead of throwing, and marks the
        // failure.
        assertNull(NativeConfig.getConfig("""{"_nativeConfigEventName":"HAM","menuItems":[{"name":1""", markers))
        assertEquals("DataParsingError", analytics.eventStoreManager.fetchAllEvents().single().name)
    }

    @Test
    fun hamMenuGivesItsItemsAndBrandingAndIsKeptUntilCleared() {
        // Builds four items, named Tab 1 to Tab 4, with targetUrl /s/t1 to /s/t4.
        val items = (1..4).joinToString(",") { """{"name":"Tab $it","targetUrl":"http://127.0.0.1/s/t$it"}""" }
        val json = """{"_nativeConfigEventName":"HAM","branding":{"barTintColor":"#FF0000","textColor":"#00FF00"},"menuItems":[$items]}"""

        val config = NativeConfig.getConfig(json, markers)!!

        assertEquals(listOf("Tab 1", "Tab 2", "Tab 3", "Tab 4"), config.nativeMenuItems()!!.map { it.name })
        // Index 1 is the second item, so its URL ends in t2.
        assertEquals(URI("http://127.0.0.1/s/t2"), config.nativeMenuItems()!![1].targetUrl)
        assertEquals(Color.RED, config.nativeBranding()!!.barTintColor)
        assertEquals(Color.GREEN, config.nativeBranding()!!.textColor)
        // The first parse is cached: another JSON gives the same config until the cache is cleared.
        assertEquals(config, NativeConfig.getConfig("""{"_nativeConfigEventName":"HAM"}"""))
        clearNativeNavigationCache()
        // Once cleared, the same JSON is parsed afresh, and a HAM config without menuItems gives
        // an empty list, not null.
        assertEquals(0, NativeConfig.getConfig("""{"_nativeConfigEventName":"HAM"}""")!!.nativeMenuItems()!!.size)
    }

    @Test
    fun servletMenuTakesBrandingFromItsValues() {
        val json = """{"_nativeConfigEventName":"SERVLET","nativeTabMenu":{"branding":{"values":{
            "ICON_TINT_COLOR":"#0000FF","ICON_TINT_COLOR_UNSELECTED":"#747474","BAR_TINT_COLOR":"#FFFFFF",
            "TEXT_COLOR":"#1B5297","TEXT_COLOR_UNSELECTED":"#747474"}},
            "menuItems":[{"name":"Home","targetUrl":"http://127.0.0.1/s/"}]}}"""

        val branding = NativeConfig.getConfig(json, markers)!!.nativeBranding()!!

        // The constructor arguments follow the values' key order: icon tint, icon tint unselected,
        // bar tint, text, text unselected. The comparison relies on NavBranding's equals.
        assertEquals(NavBranding(Color.BLUE, Color.parseColor("#747474"), Color.WHITE, Color.parseColor("#1B5297"), Color.parseColor("#747474")), branding)
    }
}
