package com.obnerex.community.activity

import SiteServer
import android.app.Application
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.R
import com.obnerex.community.activity.model.SandboxSwitcherViewModel
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.navigation.NativeConfig
import com.obnerex.community.service.AppServices
import com.obnerex.community.testurl.TestUrlResult
import com.obnerex.community.urltextinputlayout.ui.UrlTextInputLayout
import com.salesforce.androidsdk.accounts.UserAccount
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The site switcher: each failed check of a URL gives its message; a reachable site logs out and restarts on it. */
@RunWith(RobolectricTestRunner::class)
class SiteSwitcherTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))

    @After
    fun stop() = site.stop()

    /**
     * Polls after each idle of the main looper and returns the first non-null value; after 15 s it
     * throws AssertionError.
     */
    private fun <T> until(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun anUnreachableSiteIsRefusedAndAReachableOneLogsOutAndRestartsTheMainScreenOnIt() {
        val user = JSONObject().put("authToken", "00D000000000001!token").put("instanceServer", site.baseUrl())
            .put("loginServer", site.baseUrl()).put("orgId", "00D000000000001AAA").put("userId", "005000000000001AAA")
        // The account store of the SDK manager the app's user manager was made with.
        GlobalServices.userManager.sdkManager.userAccountManager.currentUser = UserAccount(user)
        runBlocking { GlobalServices.userManager.refresh() }
        // Confirming the login first lets the later false assertion show a logout.
        assertTrue(GlobalServices.userManager.isLoggedIn.value)
        // Leaves a parsed native config in place; the non-null assertion checks it parsed, and the
        // switch must later clear it.
        NativeConfig.getConfig("""{"_nativeConfigEventName":"HAM"}""")!!
        // Started then stopped at once, giving a base URL with nothing behind it for the
        // connection error.
        val stopped = SiteServer.start(0, Path.of("stubs/site/data")).also { it.stop() }

        val activity = Robolectric.buildActivity(SandboxSwitcherActivity::class.java).setup().get()
        val field = activity.findViewById<UrlTextInputLayout>(R.id.customUrl)
        val switch = activity.findViewById<Button>(R.id.switchButton)
        field.url = stopped.baseUrl()
        switch.performClick()
        // Waits until the field shows an error, which must be the connection message naming that
        // URL.
        assertEquals(activity.getString(R.string.sandbox_error_connection, stopped.baseUrl()), until { field.error }.toString())

        field.url = site.baseUrl()
        switch.performClick()
        // A reachable site ends with the main screen started and this activity finishing.
        val started = until { shadowOf(activity).nextStartedActivity }
        assertEquals(CommunitiesWebviewActivity::class.java.name, started.component!!.className)
        assertTrue(activity.isFinishing)
        // The user is logged out, the native config is cleared and the new site is active.
        assertFalse(GlobalServices.userManager.isLoggedIn.value)
        assertNull(NativeConfig.parsedNativeConfig)
        assertEquals(site.baseUrl(), AppServices.sites.active.value.url)
    }

    @Test
    fun anEmptyAnInvalidAndASlashSMismatchGiveTheirMessages() {
        val viewModel = SandboxSwitcherViewModel()
        // The cast fails with ClassCastException if select does not return an error; first is the
        // message's string resource.
        fun message(text: String) = SandboxSwitcherViewModel.messageFor(viewModel.select(text) as TestUrlResult.Error).first
        // Whitespace only counts as empty.
        assertEquals(R.string.sandbox_error_empty, message(" "))
        assertEquals(R.string.sandbox_error_invalid, message("exa mple.com"))
        assertEquals(com.obnerex.community.urltextinputlayout.R.string.slashS_present_text, message("${site.baseUrl()}/s"))
        // Once the switcher expects /s, a URL without it is refused with the absent message.
        viewModel.containsSlashS.value = true
        assertEquals(com.obnerex.community.urltextinputlayout.R.string.slashS_absent_text, message(site.baseUrl()))
    }
}
