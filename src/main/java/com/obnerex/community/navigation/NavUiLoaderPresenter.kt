/*
 * Turns the UiLoader's result into the main screen: either a single web view, or a bottom bar
 * wired to TabNavigator2, with an optional More list and branding colours. All view work runs on
 * the main thread. Both paths record the chosen experience in the view model and then show tab 0
 * without selecting it. Tab icons come from base64 image payloads, with a fallback drawable when
 * none decodes.
 */
package com.obnerex.community.navigation

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.model.ContentExperience
import com.obnerex.community.databinding.NativeNavMoreItemBinding
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.sso.IdpFragment
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the bottom bar: one item per tab while they fit, else the first ones and a More item
 * (id: the overflow index) whose list holds the rest, opened in the overflow tab. Item ids are
 * the tabs' indexes.
 */
class NavUiLoaderPresenter(
    private val nav: TabNavigator2,
    private val markerScope: MarkerScope<GlobalMarker>,
) : UiLoaderPresenter {

    /**
     * contentExperience is set on the main thread; showing tab 0 happens after that block.
     */
    override suspend fun onBuildSingleWebViewExperience(activity: CommunitiesWebviewActivity, first: CommunityWebViewFragment) {
        withContext(Dispatchers.Main) {
            activity.viewModel.contentExperience.value = ContentExperience.SingleWebView
        }
        nav.showTab(activity, 0, shouldSelect = false)
    }

    override suspend fun onBuildNativeNavigationExperience(
        activity: CommunitiesWebviewActivity,
        candidates: FreezeCandidates,
        firstUrl: URI,
        branding: NavBranding,
    ) {
        withContext(Dispatchers.Main) {
            val bar = activity.binding.bottomNavigation
            val tabs = candidates.candidates
            // The IdP tab is the only one not made by the fragment creator, which adds its tabs.
            tabs.map { it.navFragment }.filterIsInstance<IdpFragment>().filter { !it.isAdded }
                .forEach { activity.fragmentContainer.addFragment(it) }
            // The same index NavFragmentManager gives the overflow fragment, which comes after
            // every tab.
            val overflowIdx = tabs.size
            // With a maxItemCount of 5, six or more tabs put four on the bar and the rest behind
            // More; five tabs or fewer all fit and no More item is added.
            val barTabs = if (tabs.size <= bar.maxItemCount) tabs else tabs.take(bar.maxItemCount - 1)
            // Cleared first, so a rebuild does not add items onto the old menu.
            bar.menu.clear()
            barTabs.forEachIndexed { idx, candidate ->
                bar.menu.add(Menu.NONE, idx, idx, title(activity, candidate)).icon = icon(activity, candidate.menuItem)
            }
            val moreTabs = tabs.drop(barTabs.size)
            if (moreTabs.isNotEmpty()) {
                bar.menu.add(Menu.NONE, overflowIdx, overflowIdx, R.string.native_nav_more)
                    .setIcon(R.drawable.ic_native_nav_more)
                // Only candidates with a menu item get a row in the More list; on the bar a
                // candidate without one is titled with the IdP tab title instead.
                showMoreList(activity, moreTabs.mapNotNull { it.menuItem }, overflowIdx)
            }
            applyBranding(bar, branding)
            bar.setOnItemSelectedListener { item ->
                nav.selectTab(activity, item.itemId, isMoreTab = item.itemId == overflowIdx)
                // Returning true lets the bar mark the tapped item as selected.
                true
            }
            bar.setOnItemReselectedListener { item ->
                nav.reselectTab(activity, isMoreTab = item.itemId == overflowIdx)
            }
            activity.viewModel.contentExperience.value = ContentExperience.NativeNavigation
        }
        // The bar's first item is already the selected one: selecting it again would be a reselect, which reloads it.
        nav.showTab(activity, 0, shouldSelect = false)
    }

    private fun title(activity: CommunitiesWebviewActivity, candidate: FreezeCandidate): String =
        candidate.menuItem?.name ?: activity.getString(R.string.idp_tab_title)

    /**
     * If the payload fails to decode, or there is no payload, this falls back to the generic tab
     * drawable.
     */
    private fun icon(activity: CommunitiesWebviewActivity, menuItem: MenuItem?): Drawable? =
        menuItem?.iconDetails?.payload?.let { payload ->
            try {
                // For a data URI only the text after "base64," is decoded; a payload without that
                // marker is decoded whole.
                val bytes = Base64.decode(payload.substringAfter("base64,"), Base64.DEFAULT)
                // decodeByteArray returns null for bytes that are not an image, and that null also
                // ends in the fallback drawable.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { BitmapDrawable(activity.resources, it) }
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: ContextCompat.getDrawable(activity, R.drawable.ic_native_nav_tab)

    private fun applyBranding(bar: BottomNavigationView, branding: NavBranding) {
        branding.barTintColor?.let { bar.setBackgroundColor(it) }
        stateColors(branding.iconTintColor, branding.iconTintColorUnselected, bar.itemIconTintList)?.let {
            bar.itemIconTintList = it
        }
        stateColors(branding.textColor, branding.textColorUnselected, bar.itemTextColor)?.let {
            bar.itemTextColor = it
        }
    }

    /**
     * Selected and unselected colours; a missing one keeps the bar's own.
     */
    private fun stateColors(selected: Int?, unselected: Int?, current: ColorStateList?): ColorStateList? {
        // With neither colour given, the bar's own list is left unchanged.
        if (selected == null && unselected == null) return null
        val checked = intArrayOf(android.R.attr.state_checked)
        // When the bar has no list, the missing colour becomes 0, which is fully transparent.
        val fallbackSelected = current?.getColorForState(checked, current.defaultColor) ?: 0
        val fallbackUnselected = current?.defaultColor ?: 0
        // The checked state set comes first because the first matching set wins and the empty set
        // matches every state. For example, selected red with unselected null over a bar list of
        // blue checked and grey default gives red checked and grey otherwise.
        return ColorStateList(
            arrayOf(checked, intArrayOf()),
            intArrayOf(selected ?: fallbackSelected, unselected ?: fallbackUnselected),
        )
    }

    private fun showMoreList(activity: CommunitiesWebviewActivity, items: List<MenuItem>, overflowIdx: Int) {
        val list = activity.binding.navigationMoreMenu
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<MoreItemHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                MoreItemHolder(NativeNavMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: MoreItemHolder, position: Int) {
                val item = items[position]
                holder.binding.nativeNavMoreItemText.text = item.name
                holder.binding.nativeNavMoreItemIcon.setImageDrawable(icon(activity, item))
                // The More list is hidden before the overflow tab is shown. Only then is the
                // item's URL forced into it, so the URL loads in the fragment that is visible.
                holder.binding.root.setOnClickListener {
                    nav.hideMoreTabMenu(activity)
                    activity.launch {
                        nav.showTab(activity, overflowIdx, shouldSelect = false)
                        activity.supportActionBar?.title = item.name
                        nav.forceTab(activity, item.targetUrl)
                    }
                }
            }
        }
    }

    private class MoreItemHolder(val binding: NativeNavMoreItemBinding) : RecyclerView.ViewHolder(binding.root)
}
