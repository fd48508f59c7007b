/*
 * Shows FeatureFlag rows in a RecyclerView, each row a feature_flags_item binding that also
 * carries the view model so a toggle can reach it. ListAdapter compares each submitted list with
 * the one shown, using Diff, and redraws only rows that were added, removed or changed.
 */
package com.obnerex.community.featureflags.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obnerex.community.featureflags.FeatureFlag
import com.obnerex.community.featureflagsui.databinding.FeatureFlagsItemBinding

class FeatureFlagsAdapter(private val viewModel: FeatureFlagsViewModel) :
    ListAdapter<FeatureFlag, FeatureFlagsAdapter.ViewHolder>(Diff) {

    class ViewHolder(val binding: FeatureFlagsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(FeatureFlagsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The view model is set on every bind, as a recycled holder may not have it yet.
         */
        holder.binding.viewModel = viewModel
        holder.binding.featureFlag = getItem(position)
        /**
         * Applies the new flag at once, so a recycled row does not show the previous flag's name
         * or state for a frame.
         */
        holder.binding.executePendingBindings()
    }

    private object Diff : DiffUtil.ItemCallback<FeatureFlag>() {
        /**
         * Rows are matched by flag name; then == on the two FeatureFlag values decides whether the
         * row is bound again.
         */
        override fun areItemsTheSame(oldItem: FeatureFlag, newItem: FeatureFlag) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: FeatureFlag, newItem: FeatureFlag) = oldItem == newItem
    }
}
