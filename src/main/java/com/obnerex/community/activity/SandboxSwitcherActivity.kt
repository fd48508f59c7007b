/*
 * Lets the user pick a sandbox from a spinner and, once the view model reports a successful
 * selection, ends the current session and restarts the main activity. The layout is data-bound to
 * the view model. LiveData drives both the spinner labels and the switch, while a coroutine
 * collects view-model state only while the activity is resumed.
 */
package com.obnerex.community.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.obnerex.community.activity.model.SandboxSwitcherViewModel
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.databinding.SandboxSwitcherScreenBinding
import com.obnerex.community.marker.CommunityLogoutReason
import com.obnerex.community.navigation.NativeConfig
import com.obnerex.community.service.AppServices
import com.salesforce.androidsdk.auth.OAuth2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class SandboxSwitcherActivity : ComponentActivity(),
    CoroutineScope by MainScope() {

    private val binding by lazy { SandboxSwitcherScreenBinding.inflate(layoutInflater) }

    private val viewModel: SandboxSwitcherViewModel by viewModels()

    /**
     * This is registered in init so that it is in place before onCreate runs; repeatOnLifecycle
     * starts collecting on each resume and cancels the collection when the activity leaves the
     * resumed state.
     */
    init {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.collectWhileResumed(this@SandboxSwitcherActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The binding needs a lifecycle owner to observe LiveData used in the layout expressions.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Labels arrive as string resource ids and are resolved with getString each time the list
        // changes.
        viewModel.spinnerStringResLabels.observe(this) { spinnerStringResLabels ->
            binding.spinner.adapter = ArrayAdapter(
                this, android.R.layout.simple_list_item_1, spinnerStringResLabels.map(::getString)
            )
        }
        viewModel.wasSelectSuccessful.observe(this) { select ->
            if (select) {
                this.launch {
                    switchSite()
                }
            }
        }
    }

    /**
     * The steps run in a fixed order: the network cache and parsed native config are cleared and
     * the user is logged out, then this task ends, feature flags are reset, and only then is the
     * main activity started.
     */
    private suspend fun switchSite() {
        GlobalServices.logger.i("Logging out the current user.")

        GlobalServices.networkCacheManager.forget()
        NativeConfig.parsedNativeConfig = null
        // A failed logout is not fatal; the switch continues either way.
        try {
            // Logout is attempted only when a user is logged in, and a throw from the check or
            // from the logout is logged and swallowed.
            if (GlobalServices.userManager.isLoggedIn.value) {
                GlobalServices.userManager.logout(
                    reason = CommunityLogoutReason(OAuth2.LogoutReason.USER_LOGOUT)
                )
            }
        } catch (e: Throwable) {
            GlobalServices.logger.i("No user to logout")
        }

        GlobalServices.logger.i("Finishing the sandbox activity.")
        // Ends this activity and removes its task from the recent tasks list.
        finishAndRemoveTask()

        GlobalServices.logger.i("Resetting feature flags")
        AppServices.resetFeatureFlags()

        GlobalServices.logger.i("Starting the main activity.")
        with(GlobalServices) { startMainActivity(
            true,
            null,
            false
        ) }
    }
}
