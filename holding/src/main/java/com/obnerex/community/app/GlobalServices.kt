package com.obnerex.community.app

import com.obnerex.community.activity.CommunitiesWebviewActivity

val MAIN_ACTIVITY_CLASS: Class<CommunitiesWebviewActivity> = CommunitiesWebviewActivity::class.java

/**
 * lazy runs block on first access only, then reuses the result.
 */
fun <T> testable(block: () -> T): Testable<T> = Testable(lazy(block))
