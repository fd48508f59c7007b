package com.obnerex.community.app

import com.obnerex.community.activity.CommunitiesWebviewActivity

/**
 * The activity notifications, deep links and the SDK open as the main screen.
 */
val MAIN_ACTIVITY_CLASS = CommunitiesWebviewActivity::class.java
