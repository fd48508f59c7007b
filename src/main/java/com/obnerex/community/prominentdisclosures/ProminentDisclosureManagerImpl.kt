/*
 * Keeps the single disclosure fragment, a running flag and a queue of pending disclosures.
 * showDisclosureFor shows disclosures at once or queues them. requestPermission opens the Android
 * prompt for one page. After setStopped, the caller must call runQueuedDisclosures to show what
 * was queued.
 */
package com.obnerex.community.prominentdisclosures

import android.app.Application
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.permissions.SimplePermission
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.CommunityUserManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Disclosures asked for while a flow runs, or before the fragment exists, wait in a queue and are
 * shown when the flow ends.
 */
class ProminentDisclosureManagerImpl(
    private val application: Application,
    userManager: CommunityUserManager,
    markerScope: MarkerScope<GlobalMarker>,
    featureUtils: AppServices
) : ProminentDisclosureManager {
    /**
     * This is null until setProminentDisclosureFragment is called, and disclosures asked for
     * before then are queued.
     */
    private var fragment: ProminentDisclosureFragment? = null
    /**
     * The plain flag and isRunning are always set together in setRunning and setStopped.
     */
    private var running = false

    /**
     * Follows [setRunning] and [setStopped], so the main screen can redo its bars when a flow ends.
     */
    val isRunning = MutableStateFlow(false)
    private val queued = mutableListOf<DisclosureInfo>()

    override fun setProminentDisclosureFragment(fragment: ProminentDisclosureFragment) {
        // The link goes both ways, so the fragment can call back into this manager; this call does
        // not show the queue itself.
        this.fragment = fragment
        fragment.disclosureManager = this
    }

    override fun showDisclosureFor(permission: SimplePermission) {
        val disclosures = permission.buildDisclosureInfo(application)
        // The field is copied into a local so the null check applies to the value that is used.
        val fragment = fragment
        if (running || fragment == null) {
            // A queued permission adds all its pages, and one shown later keeps the order of
            // earlier ones.
            queued.addAll(disclosures)
            return
        }
        fragment.disclosureManager = this
        fragment.show(disclosures)
    }

    override fun requestPermission(fragment: ProminentDisclosureFragment, disclosures: List<DisclosureInfo>, index: Int) {
        val permission = disclosures[index].permission
        val activity = fragment.requireActivity()
        // Only the names still denied are asked for. For a permission with two names of which one
        // is granted, the prompt shows just the other.
        val denied = permission.name().filter {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_DENIED
        }
        if (denied.isEmpty()) {
            // When nothing is denied, no prompt is opened and the permission hears its result
            // directly.
            permission.onResult()
        } else {
            // The prompt uses the permission's code, so the answer can be matched back to it.
            ActivityCompat.requestPermissions(activity, denied.toTypedArray(), permission.code())
        }
    }

    override fun setRunning() {
        running = true
        isRunning.value = true
    }

    override fun setStopped() {
        running = false
        isRunning.value = false
    }

    /**
     * This does not check the running flag, so callers call it once the flow has stopped.
     */
    override fun runQueuedDisclosures(fragment: ProminentDisclosureFragment) {
        if (queued.isEmpty()) return
        // The queue is copied and cleared before show, so disclosures queued again during show are
        // kept for the next run and not shown twice.
        val disclosures = queued.toList()
        queued.clear()
        fragment.disclosureManager = this
        fragment.show(disclosures)
    }
}
