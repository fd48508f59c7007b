package com.obnerex.community.activity

import SiteServer
import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.obnerex.community.R
import com.obnerex.community.activity.MainScreenUnderTest.Companion.idleUntil
import com.obnerex.community.activity.model.Experience
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.biometricsv2.BiometricsV2Repository
import com.obnerex.community.bridge.ActionJsInterface
import com.obnerex.community.datastore.globalData
import com.obnerex.community.navigation.clearNativeNavigationCache
import com.obnerex.community.proto.GlobalData
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.MutableSites
import com.obnerex.community.sites.Site
import com.obnerex.community.start.PageLoadingWebView
import com.obnerex.community.update.PlayVersionUpdateManager
import com.salesforce.androidsdk.accounts.UserAccount
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** What the main screen offers once its content shows, and what it does on the app's and the SDK's signals. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: these tests sign users in and turn flags on, which the process keeps.
@Config(shadows = [PageLoadingWebView::class], instrumentedPackages = ["com.obnerex.community.mainscreen.prompts"])
class MainScreenPromptsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val screen = MainScreenUnderTest(null)
    /**
     * Only the site-switch test starts this second server; it is kept here so stop shuts it down
     * even when an assertion fails first.
     */
    private var other: SiteServer? = null

    @After
    fun stop() {
        // A screen left resumed would still observe the app's one-time events (the next test's download prompt).
        screen.controller.pause().stop().destroy()
        // The servers stop only after the activity is destroyed, so no live screen keeps
        // requesting them.
        screen.site.stop()
        other?.stop()
        // Clears the process-wide native navigation memory, so the next test's screen does not
        // find this site's menu already remembered.
        clearNativeNavigationCache()
        // The account store is the sandbox's first app's, which the next test would find signed in.
        GlobalServices.userManager.sdkManager.userAccountManager.clearCurrentUser()
        (PlayVersionUpdateManager.appUpdateManager(GlobalServices.application) as FakeAppUpdateManager).setUpdateNotAvailable()
    }

    private fun configure(block: JSONObject.() -> Unit) =
        Files.writeString(screen.config, JSONObject(Files.readString(screen.config)).apply(block).toString())

    /** [userId] signed in, in the account store of the SDK manager the app's user manager was made with. */
    private fun signIn(userId: String) {
        GlobalServices.userManager.sdkManager.userAccountManager.currentUser = UserAccount(
            JSONObject().put("authToken", "00D000000000001!fixed-test-token").put("refreshToken", "fixed-test-refresh")
                .put("instanceServer", screen.site.baseUrl()).put("loginServer", screen.site.baseUrl())
                .put("orgId", "00D000000000001AAA").put("userId", userId)
        )
    }

    /**
     * SplashDismissed means the content is showing, which is when the prompts under test may
     * appear.
     */
    private fun launchUntilContentShows() = screen.launch().also { activity ->
        idleUntil { activity.viewModel.experience.value == Experience.SplashDismissed }
    }

    /** Runs the main looper until [value] gives one. */
    private fun <T> await(value: () -> T?): T {
        var found: T? = null
        // Keeps the value that ended the wait instead of calling value() again. Sources such as
        // nextStartedActivity hand out each value once, so a second call would miss it.
        idleUntil { value().also { found = it } != null }
        // The assertion holds because idleUntil only returns once found is non-null; otherwise it
        // throws after 60 s.
        return found!!
    }

    /**
     * The nullable cast lets await keep idling while no alert dialog has been shown yet.
     */
    private fun dialog() = await { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }

    /**
     * Collects the TextViews under view depth-first in child order. Buttons are TextViews, so
     * action buttons are found too.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anUpdateOutLongerThanTheGracePeriodIsOfferedAndItsButtonStartsTheStoresUpdate() {
        // Turns app updates on in the publisher configuration before launch, so the check at start
        // sees it.
        configure { getJSONObject("mobilePublisherConfig").getJSONObject("appUpdateConfig").put("enableAppUpdate", true) }
        val store = PlayVersionUpdateManager.appUpdateManager(GlobalServices.application) as FakeAppUpdateManager
        store.setUpdateAvailable(2)
        // The staleness of 10 days stands for an update that has been out longer than the grace
        // period, as the test's name puts it.
        store.setClientVersionStalenessDays(10)
        launchUntilContentShows()

        val dialog = dialog()
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // takeIf turns false into null, so await keeps idling until the app has started the
        // store's immediate update flow.
        await { store.isImmediateFlowVisible.takeIf { it } }
        // markers() reads event names back from the unauthenticated analytics store.
        assertTrue("ForceUpgrade-Popup-Accept" in screen.markers())
    }

    @Test
    fun theFirstLaunchAsksForNotificationsAndAGrantSaysSo() {
        val activity = launchUntilContentShows()

        // lastRequestedPermission stays null until the activity requests one.
        val asked = await { shadowOf(activity).lastRequestedPermission }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // The grant is recorded in the shadow before the result is delivered, so a permission
        // check made while handling the result agrees with it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The result is delivered with the activity's own request code, as the system would
        // deliver it.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(app.getString(R.string.post_notifications_granted), await { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun aSignedInUserNotEnrolledIsOfferedBiometricsV2AndAcceptingKeepsIt() {
        configure { getJSONObject("featureFlags").put("BiometricsV2", true) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A signed-in user is needed for this offer; stop signs the user out again.
        signIn("005000000000001AAA")
        launchUntilContentShows()

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A repository over the app's global data store reads back what the accept wrote.
        val repository = BiometricsV2Repository(GlobalServices.application.globalData)
        // Each poll reads the current status. Any value other than ACCEPTED becomes null, so the
        // test fails by timeout if accepting never records it.
        await { runBlocking { repository.biometricsV2EnrollmentStatus().first() }.takeIf { it == GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED } }
    }

    @Test
    fun afterASiteSwitchTheContentIsBuiltAgainForTheNowActiveSite() {
        val activity = launchUntilContentShows()
        val next = SiteServer.start(0, Path.of("stubs/site/data")).also { other = it }
        (AppServices.sites as MutableSites).setActive(Site(next.baseUrl() + "/", Site.CommunityType.LWR))

        // As the site switcher starts the main screen, but as a guest (a signed-out screen hands over to login).
        with(GlobalServices) { activity.startMainActivity(refreshIfNeeded = true, comingFromLoginActivity = true) }
        // Hands the intent that startMainActivity fired to the existing controller, as the system
        // would deliver it to the running activity.
        screen.controller.newIntent(shadowOf(activity).nextStartedActivity)

        // The controller returns its current activity, so a different identity means the screen
        // was rebuilt.
        val rebuilt = await { screen.controller.get().takeIf { it !== activity } }
        idleUntil { rebuilt.viewModel.experience.value == Experience.SplashDismissed }
        // A new view model means no state of the old site carries over.
        assertNotSame(activity.viewModel, rebuilt.viewModel)
        // The first navigation fragment's WebView loaded the new site's root.
        assertEquals(next.baseUrl() + "/", shadowOf(rebuilt.navFragmentManager.first().engine).lastLoadedUrl)
    }

    @Test
    fun anotherUserFromTheSdkRebuildsTheScreenWhichAsksForNotifications() {
        signIn("005000000000001AAA")
        val activity = launchUntilContentShows()
        // The first launch's request, refused: only the switch asks again.
        val asked = await { shadowOf(activity).lastRequestedPermission }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Waiting for the denial's toast lets that result finish being handled before the user
        // changes.
        await { ShadowToast.getTextOfLatestToast() }

        // Only the SDK's current user changes here; the rebuild must come from the screen reacting
        // to that signal.
        signIn("005000000000002AAA")

        val rebuilt = await { screen.controller.get().takeIf { it !== activity } }
        assertEquals("005000000000002AAA", GlobalServices.userManager.user.userAccount?.userId)
        // single() also asserts that exactly one permission was requested.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, await { shadowOf(rebuilt).lastRequestedPermission }.requestedPermissions.single())
    }

    @Test
    fun aSignedOutDownloadPromptsForLoginWhoseActionOpensTheLoginScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launchUntilContentShows()

        // The JS interface the first WebView registers under _NativeActionBridge receives the
        // event the way a page script would send it.
        val bridge = shadowOf(activity.navFragmentManager.first().engine).getJavascriptInterface("_NativeActionBridge") as ActionJsInterface
        // No user is signed in here (stop cleared the account store), so the download needs a
        // login first.
        bridge.dispatch("""{"__nativeEventName":"downloadFile","recordId":"068000000000002AAA"}""")
        val login = app.getString(R.string.download_login)
        // Waits until a TextView with the login action's text appears under the coordinator.
        val action = await { texts(activity.binding.coordinator).firstOrNull { it.text.toString() == login } }
        assertTrue(texts(activity.binding.coordinator).any { it.text.toString() == app.getString(R.string.download_login_required) })
        action.performClick()
        // The login screen is started by explicit component, so component is set.
        assertEquals(CommunitiesLoginActivity::class.java.name, await { shadowOf(app).nextStartedActivity }.component!!.className)
    }
}
