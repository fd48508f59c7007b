package com.obnerex.community.activity

import SiteServer
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.SitesImpl
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWebView

/**
 * The app as the start command runs it (tests that use it shadow WebViews with PageLoadingWebView): the site stand-in
 * serving the given tab menu in its publisher configuration, the app's Application with a facade naming that site,
 * then its launcher activity.
 */
class MainScreenUnderTest(
    menuItems: JSONArray?,
    private val facade: FacadeV4.MobilePublisherAppMetadata.Builder = FacadeV4.MobilePublisherAppMetadata.newBuilder(),
) {
    val site: SiteServer
    val url: String

    /** The stand-in's publisher configuration, which it reads at each request. */
    val config: Path

    lateinit var controller: ActivityController<CommunitiesWebviewActivity>

    init {
        val data = Files.createTempDirectory("site")
        val stand = Path.of("stubs/site/data")
        Files.walk(stand).filter(Files::isRegularFile).forEach {
            Files.createDirectories(data.resolve(stand.relativize(it)).parent)
            Files.copy(it, data.resolve(stand.relativize(it)))
        }
        config = data.resolve("publisher-configuration/Android.json")
        val json = JSONObject(Files.readString(config))
        val tabMenu = json.getJSONObject("mobilePublisherConfig").getJSONObject("nativeTabMenu")
        if (menuItems == null) json.getJSONObject("mobilePublisherConfig").remove("nativeTabMenu")
        else tabMenu.put("menuItems", menuItems)
        Files.writeString(config, json.toString())
        site = SiteServer.start(0, data)
        url = site.baseUrl() + "/"
    }

    fun launch(webViewVersion: String = "135.0.7049.111"): CommunitiesWebviewActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { versionName = webViewVersion })
        // The facade as the app's start reads it from facade.pb (whose store the process opens once), and its sites.
        AppServices.bindFacade(facade.addServers(FacadeV4.Server.newBuilder().setUrl(url).setIsLwr(true)).build().asCompat())
        AppServices.bindSites(SitesImpl(AppServices.facade, GlobalServices.sdkManager().loginServerManager))
        // As the login screen opens it, so a signed-out main screen does not hand over to the login screen.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("COMING_FROM_LOGIN_ACTIVITY", true)
        controller = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, launcher).setup()
        return controller.get()
    }

    fun markers() = SalesforceAnalyticsManager.getUnauthenticatedInstance().eventStoreManager.fetchAllEvents().map { it.name }

    companion object {
        /** Tabs named [names]: the first on the site's start page (as the stand-in's menu has it), the others on /s/name. */
        fun menu(vararg names: String) = JSONArray(names.mapIndexed { i, name ->
            JSONObject().put("name", name).put("targetUrl", "\${base}/" + if (i == 0) "" else "s/${name.lowercase()}")
        })

        /** Runs the main looper, while the app's background work goes on, until [done] (at most 60 s). */
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }
    }
}
