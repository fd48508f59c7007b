/*
 * Checks that a cold start reads the facade file in the app's data directory and builds the
 * application, the active site and the SDK manager from it. With lazy application loading, the
 * Application named in the manifest is created only when the test first asks for it, so the file
 * must be written before that call. The test then resolves the launcher intent and drives that
 * activity to resumed.
 */
package com.obnerex.community.app

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.service.AppServices
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// The app's facade store opens once per sandbox: a sandbox of its own lets the start read this test's facade.pb.
@Config(instrumentedPackages = ["com.obnerex.community.app"])
class AppStartUpTest {

    @Test
    fun appStartsFromTheManifestOnItsFacadeFileWithTheSdkManagerAndOpensTheLauncher() {
        // The same data directory the startApp helper writes to; the start is expected to read
        // datastore/facade.pb under it.
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.obnerex.community-dataDir")
        // mkdirs creates the datastore folder first, since writeBytes does not create missing
        // parents.
        dataDir.resolve("files/datastore/facade.pb").toFile().apply { parentFile!!.mkdirs() }.writeBytes(
            FacadeV4.MobilePublisherAppMetadata.newBuilder()
                .addServers(FacadeV4.Server.newBuilder().setUrl("https://site.example/").setIsLwr(true))
                .build().toByteArray()
        )

        // Under lazy loading this first call creates the Application, which reads the facade just
        // written.
        val app = ApplicationProvider.getApplicationContext<Application>()

        assertTrue(app is CommunitiesApp)
        // The active site's URL, trailing slash included, equals the facade's only server.
        assertEquals("https://site.example/", AppServices.sites.active.value.url)
        // The app's own manager is the instance the SDK's global accessor returns.
        assertSame(CommunitySDKManager.instance, SalesforceSDKManager.getInstance())
        assertEquals("https://site.example/", CommunitySDKManager.instance.loginServerManager.selectedLoginServer!!.url)
        assertTrue(CommunitySDKManager.instance.getAppName()!!.startsWith("CommunityHybridContainer-"))

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(CommunitiesWebviewActivity::class.java.name, launcher.component!!.className)
        // setup drives create, start and resume.
        val main = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, launcher).setup().get()
        assertTrue(main.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
}
