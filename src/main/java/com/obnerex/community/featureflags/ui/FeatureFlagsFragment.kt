/*
 * Shows the flags screen in a bottom sheet: the screen binding is inflated, tied to the view's
 * lifecycle so the flags LiveData keeps the list current, and given the view model whose flags it
 * lists.
 */
package com.obnerex.community.featureflags.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnerex.community.featureflagsui.databinding.FeatureFlagsScreenBinding

/**
 * The feature-flag half-sheet: every flag with its value; a toggle overrides it in memory.
 */
class FeatureFlagsFragment : BottomSheetDialogFragment() {

    /**
     * The view model lives in the store of whichever owner FeatureFlagsFragmentOwnerProducer gives
     * for this fragment.
     */
    private val viewModel: FeatureFlagsViewModel by viewModels(FeatureFlagsFragmentOwnerProducer(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FeatureFlagsScreenBinding.inflate(inflater, container, false)
        // Without a lifecycle owner the binding would not observe LiveData, and the list would
        // keep its first value.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }
}
