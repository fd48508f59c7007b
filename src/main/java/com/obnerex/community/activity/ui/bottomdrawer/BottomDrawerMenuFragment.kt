/*
 * A bottom-sheet dialog fragment that shows a menu whose state lives in BottomDrawerViewModel.
 * getInstance puts the items in the arguments bundle and the hide callback in a field. onCreate
 * reads the items back through the injected bundle factory and stores them in the view model's
 * saved state. The view then binds to the view model, and the fragment dismisses itself when the
 * view model's dismiss flag turns true. The view model is built lazily, with a factory that
 * forwards hide requests to whatever callback the field holds.
 */
package com.obnerex.community.activity.ui.bottomdrawer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obnerex.community.compat.BundleCompatFactory
import com.obnerex.community.databinding.BottomDrawerMenuBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BottomDrawerMenuFragment: Hilt_BottomDrawerMenuFragment(){

    /**
     * This drawer's own callback, set by getInstance; a drawer the system created again after the
     * process ended has none, and its hide entry only dismisses it.
     */
    var onHideButtonClick: (() -> Unit)? = null

    companion object {
        /**
         * The items go into arguments so the system can restore them with the fragment, while the
         * callback lives only in the field.
         */
        fun getInstance(menuItems: ListedMenuItems, onHideButtonClicked: () -> Unit): BottomDrawerMenuFragment =
            BottomDrawerMenuFragment().apply {
                onHideButtonClick = onHideButtonClicked
                arguments = Bundle().apply {
                    putParcelable("MenuItemsKey", menuItems)
                }
            }
    }

    private lateinit var bottomDrawerMenuBinding: BottomDrawerMenuBinding
    private val bottomDrawerViewModel by viewModels<BottomDrawerViewModel> {
        // The lambda reads this drawer's callback when invoked.
        BottomDrawerViewModelFactory(owner = this, onHideDevButton = { onHideButtonClick?.invoke() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access to bottomDrawerViewModel, so the view model and its factory are
        // created here. If arguments are absent, null is still passed on to the saved state.
        arguments?.let { bundleCompatFactory.create(it).getParcelable("MenuItemsKey", ListedMenuItems::class.java) }.also {
            bottomDrawerViewModel.saveMenuItemsToSavedStateHandle(it)
        }
    }

    private fun observeShouldDismiss() {
        with(bottomDrawerViewModel.shouldDismissMenu){
            // Observing with viewLifecycleOwner ties the observer to the current view, so a
            // recreated view gets one fresh observer instead of stacking them.
            observe(viewLifecycleOwner){ shouldDismiss ->
                if (shouldDismiss){
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the view to the dialog machinery rather than to
        // container.
        BottomDrawerMenuBinding.inflate(inflater, container, false).apply {
            bottomDrawerMenuBinding = this
        }

        return bottomDrawerMenuBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this assignment, the layout's binding expressions would see a null view model.
        bottomDrawerMenuBinding.viewModel = bottomDrawerViewModel
        observeShouldDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).also {
            val defaultBottomSheetHeight = 0.6
            // The sheet first opens to 60% of the screen height; for example, a 2000 px tall
            // display gives a peek height of 1200 px.
            it.behavior.peekHeight = (resources.displayMetrics.heightPixels * defaultBottomSheetHeight).toInt()
        }

    /**
     * Hilt injects this field when the fragment attaches, before onCreate reads it.
     */
    @Inject
    lateinit var bundleCompatFactory: BundleCompatFactory
}
