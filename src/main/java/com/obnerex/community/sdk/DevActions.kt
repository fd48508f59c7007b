package com.obnerex.community.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.activity.FeedbackActivity
import com.obnerex.community.activity.SandboxSwitcherActivity
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuItem
import com.obnerex.community.featureflags.ui.FeatureFlagsFragment
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.app.SalesforceSDKManager.DevActionHandler

/**
 * The app's own developer actions, added to the SDK's: its dev info screen in place of the SDK's
 * dialog, the site switcher, the feature-flag sheet (from a fragment activity) and feedback.
 */
fun additionalDevActions(
    sdkManager: SalesforceSDKManager,
    frontActivity: Activity,
    devActions: LinkedHashMap<String, DevActionHandler>
): Map<String, DevActionHandler> {
    fun add(action: DevAction, onSelected: () -> Unit) {
        devActions[frontActivity.getString(action.title)] = DevActionHandler { onSelected() }
    }
    add(DevAction.SHOW_DEV_INFO) { frontActivity.startActivity(Intent(frontActivity, CommunityDevInfoActivity::class.java)) }
    add(DevAction.SITE_SWITCHER) {
        frontActivity.startActivity(Intent(frontActivity, SandboxSwitcherActivity::class.java))
    }
    if (frontActivity is FragmentActivity) {
        add(DevAction.FEATURE_FLAGS) {
            FeatureFlagsFragment().show(frontActivity.supportFragmentManager, FeatureFlagsFragment::class.simpleName)
        }
    }
    add(DevAction.FEEDBACK) { frontActivity.startActivity(Intent(frontActivity, FeedbackActivity::class.java)) }
    return devActions
}

/**
 * The menu items for the actions whose name is a [DevAction]'s title, in the map's order; the
 * handlers are kept so a menu item restored from a parcel still acts.
 */
fun Map<String, DevActionHandler>.toMenuItemsWithIcons(context: Context): List<BottomDrawerMenuItem> =
    mapNotNull { (name, handler) ->
        DevAction.entries.firstOrNull { context.getString(it.title) == name }?.let { action ->
            DevActionManager.handlers[action] = handler
            BottomDrawerMenuItem(action, handler)
        }
    }
