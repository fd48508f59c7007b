package com.obnerex.community.sdk

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obnerex.community.R

/**
 * The developer menu's entries: the title the action is listed under (also its key in the dev
 * action map) and its icon.
 */
enum class DevAction(@StringRes val title: Int, @DrawableRes val icon: Int) {
    SHOW_DEV_INFO(R.string.dev_action_dev_info, android.R.drawable.ic_menu_info_details),
    SITE_SWITCHER(R.string.dev_action_site_switcher, android.R.drawable.ic_menu_compass),
    FEATURE_FLAGS(R.string.dev_action_feature_flags, android.R.drawable.ic_menu_manage),
    FEEDBACK(R.string.dev_action_feedback, android.R.drawable.ic_menu_send),
    LOGOUT(R.string.dev_action_logout, android.R.drawable.ic_lock_power_off),
    HIDE_DEV_BUTTON(R.string.dev_action_hide_button, android.R.drawable.ic_menu_close_clear_cancel),
}
