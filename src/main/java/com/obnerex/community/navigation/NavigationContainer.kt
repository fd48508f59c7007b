/*
 * Hosts the community web view, identity provider and file preview child fragments, and reaches
 * the biometric lock and disclosure fragments held in the binding's containers. addFragment routes
 * each added fragment to its container by type. Most work here runs only when the host activity is
 * a CommunitiesWebviewActivity, and fragment transactions run in a coroutine launched on that
 * activity. Each new file preview replaces the previous one and gets a back-stack entry. A
 * listener on the preview swaps visibility between the preview and web containers.
 */
package com.obnerex.community.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.model.BiometricsState
import com.obnerex.community.activity.startSplash
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.app.sendBroadcastWithPackage
import com.obnerex.community.biometrics.BiometricLockFragment
import com.obnerex.community.databinding.WebviewFragmentContainerBinding
import com.obnerex.community.filepreview.FilePreviewFragment
import com.obnerex.community.filepreview.FilePreviewListener
import com.obnerex.community.prominentdisclosures.ProminentDisclosureFragment
import com.obnerex.community.service.PlayPubLoggerService
import com.obnerex.community.sso.IdpFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Fragment container for the community web views and file previews.
 *
 * The container also hosts IdpFragment, BiometricLockFragment and ProminentDisclosureFragment.
 */
@AndroidEntryPoint
class NavigationContainer : Hilt_NavigationContainer() {

    companion object {
        /**
         * Shared by the replace transaction and the lookup in isFilePreviewVisible, so both find
         * the same preview fragment.
         */
        private const val FILE_PREVIEW_FRAGMENT_TAG = "CommunityFilePreviewFragmentTag"
    }

    /**
     * Inflated on first access from the fragment's layoutInflater and then kept, so onCreateView
     * returns this same root.
     */
    val binding: WebviewFragmentContainerBinding by lazy {
        WebviewFragmentContainerBinding.inflate(layoutInflater)
    }
    /**
     * Read from the fragment inside its container view on first use, and the result is then kept.
     */
    val biometrics: BiometricLockFragment by lazy { binding.biometricContainer.getFragment<BiometricLockFragment>() }
    val disclosures: ProminentDisclosureFragment by lazy {
        binding.disclosureContainer.getFragment<ProminentDisclosureFragment>()
    }

    val webContainer: FrameLayout by lazy {
        binding.webContainer
    }
    private val filePreviewContainer: FrameLayout by lazy {
        binding.filePreviewContainer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The disclosures start hidden, and the fragment is then handed to the global manager so
        // that it can show them later.
        hideDisclosures()
        GlobalServices.prominentDisclosureManager.setProminentDisclosureFragment(disclosures)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Copying the activity to a local lets the is-check smart-cast it.
        val activity = activity
        if (activity is CommunitiesWebviewActivity) {
            // one-shot observer: removes itself after the first preload result
            lateinit var observer: Observer<Boolean>
            observer = Observer { value ->
                if (value) {
                    // Only a true preload result leads to the lock check, and nothing happens when
                    // the global biometrics service is null.
                    GlobalServices.biometrics?.checkBiometricLock(activity)
                }
                activity.viewModel.isPreloadCheckSuccessful.removeObserver(observer)
            }
            // Observing with this fragment as lifecycle owner also drops the observer when the
            // fragment is destroyed.
            activity.viewModel.isPreloadCheckSuccessful.observe(this, observer)
        }
    }

    fun reloadCommunityTabs() {
        val activity = activity
        if (activity is CommunitiesWebviewActivity) {
            val experience = activity.viewModel.experience.value
            // The broadcast is sent on every call. The splash starts again only when the
            // experience is SplashDismissed.
            activity.sendBroadcastWithPackage("com.obnerex.community.navigation.alltabs")
            if (experience == com.obnerex.community.activity.model.Experience.SplashDismissed) {
                activity.startSplash()
            }
        }
    }

    fun addFragment(fragment: Fragment) {
        // Any other type is logged and not added.
        when (fragment) {
            is CommunityWebViewFragment -> addCommunityFragment(fragment)
            is IdpFragment -> addIdpFragment(fragment)
            is FilePreviewFragment -> addFilePreviewFragment(fragment)
            else -> {
                PlayPubLoggerService.logger.i("Skipping unsupported type")
            }
        }
    }

    fun showDisclosures() {
        // The manager is assigned before show so that the fragment has it when it appears.
        disclosures.disclosureManager = GlobalServices.prominentDisclosureManager
        disclosures.show()
    }

    fun hideDisclosures() {
        disclosures.hide()
    }

    fun addBiometrics() {
        // Returns without action when the fragment is not attached.
        if (!isAdded) return
        PlayPubLoggerService.logger.i("Adding biometrics")
        val activity = activity
        if (activity is CommunitiesWebviewActivity) {
            // Skipped while the lock is already visible, so it is never stacked twice. The view
            // model's state outlives a screen created again, whose lock starts gone.
            if (activity.viewModel.checkForBiometrics.value != BiometricsState.Visible || !binding.biometricContainer.isVisible) {
                // For example, a Visible state with a hidden container still adds the lock.
                activity.launch {
                    biometrics.addBiometricsSuspended(activity, this@NavigationContainer)
                }
            }
        }
    }

    fun removeBiometrics() {
        PlayPubLoggerService.logger.i("Removing biometrics")
        val activity = activity
        if (activity is CommunitiesWebviewActivity) {
            // Removal runs in a coroutine on the activity, like the add path.
            activity.launch {
                biometrics.removeBiometricsSuspended(activity, this@NavigationContainer)
            }
        }
    }

    private fun addCommunityFragment(fragment: CommunityWebViewFragment) {
        val activity = activity
        if (activity is CommunitiesWebviewActivity) {
            activity.launch {
                addCommunityFragmentSuspended(fragment, this@NavigationContainer)
            }
        }
    }


    private fun addIdpFragment(fragment: IdpFragment) {
        val activity = activity
        if (activity is CommunitiesWebviewActivity) {
            activity.launch {
                // Added over the web views in the same container, with no back-stack entry.
                // commitAllowingStateLoss lets the commit proceed after state is saved, at the
                // cost of losing it on restore.
                childFragmentManager.beginTransaction()
                    .add(R.id.web_container, fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * This is false when no fragment has the tag or when it is not visible.
     */
    fun isFilePreviewVisible() = childFragmentManager.findFragmentByTag(FILE_PREVIEW_FRAGMENT_TAG)?.isVisible == true

    fun popFilePreviewFragment() {
        // popBackStack removes whatever entry is on top, so the guard keeps it from popping when
        // no preview is showing.
        if (!isFilePreviewVisible()) return
        childFragmentManager.popBackStack()
    }

    private fun addFilePreviewFragment(fragment: FilePreviewFragment) {
        val activity = activity
        if (activity is CommunitiesWebviewActivity) {
            // The listener is set before the transaction so the preview can report its start.
            fragment.listener = CommunityFilePreviewListener(activity)
            activity.launch {
                childFragmentManager.beginTransaction()
                    .replace(R.id.file_preview_container, fragment, FILE_PREVIEW_FRAGMENT_TAG)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * In both directions the activity is notified between the two visibility changes, while both
     * containers are visible.
     */
    private class CommunityFilePreviewListener(val activity: CommunitiesWebviewActivity) : FilePreviewListener {
        override fun onFilePreviewStart(fragment: FilePreviewFragment) {
            activity.fragmentContainer.filePreviewContainer.setVisibility(View.VISIBLE)
            activity.onFilePreviewVisibilityChanged()
            activity.fragmentContainer.webContainer.setVisibility(View.GONE)
        }

        override fun onFilePreviewError(fragment: FilePreviewFragment) {
            // An error and a close both restore the web container.
            showWebContainer()
        }

        override fun onFilePreviewClose(fragment: FilePreviewFragment) {
            showWebContainer()
        }

        private fun showWebContainer() {
            activity.fragmentContainer.webContainer.setVisibility(View.VISIBLE)
            activity.onFilePreviewVisibilityChanged()
            activity.fragmentContainer.filePreviewContainer.setVisibility(View.GONE)
        }

    }
}
