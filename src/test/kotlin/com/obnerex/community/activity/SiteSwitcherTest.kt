package com.obnerex.community.activity

import SiteServer
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.activity.model.SandboxSwitcherViewModel
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.service.AppServices
import com.obnerex.community.testurl.TestUrlResult
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The site switcher's checks of a URL, the last one a connection to the site stand-in. */
@RunWith(RobolectricTestRunner::class)
class SiteSwitcherTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private class Sdk(app: Application) : SalesforceSDKManager(app, Activity::class.java, Activity::class.java) {
        init { setInstance(this) }
    }

    @Test
    fun eachFailedCheckGivesItsMessageAndAReachableSiteIsSelected() {
        GlobalServices.bind(app)
        AppServices.bindFacade(FacadeV4.MobilePublisherAppMetadata.getDefaultInstance().asCompat())
        val sdk = Sdk(app)
        val site = SiteServer.start(0, Path.of("stubs/site/data"))
        val stopped = SiteServer.start(0, Path.of("stubs/site/data")).also { it.stop() }
        val viewModel = SandboxSwitcherViewModel()
        fun message(text: String) = SandboxSwitcherViewModel.messageFor(viewModel.select(text) as TestUrlResult.Error)
        try {
            assertEquals(com.obnerex.community.R.string.sandbox_error_empty, message(" ").first)
            assertEquals(com.obnerex.community.R.string.sandbox_error_invalid, message("exa mple.com").first)
            assertEquals(com.obnerex.community.urltextinputlayout.R.string.slashS_present_text, message("${site.baseUrl()}/s").first)
            viewModel.containsSlashS.value = true
            assertEquals(com.obnerex.community.urltextinputlayout.R.string.slashS_absent_text, message(site.baseUrl()).first)
            viewModel.containsSlashS.value = false
            assertEquals(com.obnerex.community.R.string.sandbox_error_connection to stopped.baseUrl(), message(stopped.baseUrl()))

            viewModel.containsSlashS.value = true
            assertTrue(viewModel.select("${site.baseUrl()}/s/") is TestUrlResult.Success)
            assertEquals(site.baseUrl(), sdk.loginServerManager.selectedLoginServer.url)
        } finally {
            site.stop()
        }
    }
}
