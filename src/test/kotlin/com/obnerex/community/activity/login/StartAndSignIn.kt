package com.obnerex.community.activity.login

import SiteServer
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.salesforce.androidsdk.R as SdkR

/**
 * The app as a new user starts it, for tests in their own sandbox (the SDK manager is made once per process):
 * the Application the manifest names, on a playground facade whose site is [site] (the start command's settings).
 */
internal fun startApp(site: SiteServer): Application {
    val metadata = FacadeV4.MobilePublisherAppMetadata.newBuilder()
        .setConnectedApp(
            FacadeV4.ConnectedApp.newBuilder().setConsumerKey("community-app")
                .setRedirectUri("community://auth/success").addScopes("api").addScopes("refresh_token")
        )
        .addServers(FacadeV4.Server.newBuilder().setUrl("${site.baseUrl()}/").setIsLwr(true))
        .build()
    val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.obnerex.community-dataDir")
    val facade = dataDir.resolve("files/datastore/facade.pb").toFile()
    facade.parentFile.mkdirs()
    facade.writeBytes(metadata.toByteArray())
    return ApplicationProvider.getApplicationContext()
}

/** Runs the main looper (and lets the app's background work run) until [done] gives a value. */
internal fun <T> await(done: () -> T?): T {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        done()?.let { return it }
        Thread.sleep(10)
    }
    error("timed out")
}

internal fun nextStarted(app: Application): Intent = await { shadowOf(app).nextStartedActivity }

/** Launches the manifest's launcher activity and the activity it starts. */
internal fun launchToLogin(app: Application): Intent {
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, launcher).setup()
    return nextStarted(app)
}

/** Sends the login WebView where the site's authorize page redirects it; returns the activity then started. */
internal fun completeSignIn(app: Application, login: CommunitiesLoginActivity): Intent {
    val webView = login.findViewById<WebView>(SdkR.id.sf__oauth_webview)
    val redirect = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()).execute().header("Location")!!
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
    return nextStarted(app)
}
