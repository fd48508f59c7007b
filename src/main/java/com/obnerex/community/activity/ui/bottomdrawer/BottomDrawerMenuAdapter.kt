/*
 * A data-binding adapter that fills a RecyclerView with drawer entries, installing the adapter on
 * first use. Every row is bound to the same view model.
 */
package com.obnerex.community.activity.ui.bottomdrawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnerex.community.databinding.BottomDrawerMenuItemBinding

class BottomDrawerMenuAdapter(private val viewModel: BottomDrawerViewModel) :
    RecyclerView.Adapter<BottomDrawerMenuAdapter.ViewHolder>() {

    class ViewHolder(val binding: BottomDrawerMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any new list rebinds every row; there is no per-item diffing.
     */
    var items: List<BottomDrawerMenuItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BottomDrawerMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.viewModel = viewModel
        holder.binding.menuItem = items[position]
        // Binds now rather than on the next frame, so a recycled row never briefly shows its
        // previous item.
        holder.binding.executePendingBindings()
    }
}

/** bottom_drawer_menu's list of entries. */
@BindingAdapter("menuItems", "viewModel")
fun setMenuItems(view: RecyclerView, menuItems: List<BottomDrawerMenuItem>?, viewModel: BottomDrawerViewModel?) {
    // An adapter can't be built without a view model, so the list is left as it was.
    if (viewModel == null) return
    // The adapter and layout manager are created only on the first call; later calls reuse them
    // and ignore a different viewModel.
    val adapter = view.adapter as? BottomDrawerMenuAdapter ?: BottomDrawerMenuAdapter(viewModel).also {
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = it
    }
    adapter.items = menuItems.orEmpty()
}
