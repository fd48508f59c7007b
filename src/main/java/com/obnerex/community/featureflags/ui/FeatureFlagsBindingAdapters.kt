/*
 * Puts the screen's flag list into its RecyclerView, making the adapter once per view and only
 * submitting lists after that.
 */
package com.obnerex.community.featureflags.ui

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnerex.community.featureflags.FeatureFlag

/**
 * feature_flags_screen's list: one switch row per flag, toggles going to [viewModel].
 */
@BindingAdapter("featureFlags", "viewModel")
fun setFeatureFlags(view: RecyclerView, featureFlags: List<FeatureFlag>?, viewModel: FeatureFlagsViewModel?) {
    // With no view model, no adapter is made, since rows need one to report toggles.
    if (viewModel == null) return
    // Only the first call makes the adapter and layout manager; later calls reuse that adapter
    // with the view model it was made with.
    val adapter = view.adapter as? FeatureFlagsAdapter ?: FeatureFlagsAdapter(viewModel).also {
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = it
    }
    // A null list shows as empty.
    adapter.submitList(featureFlags.orEmpty())
}
