package com.obnerex.community.activity

import android.app.Activity
import com.obnerex.community.data.Logger
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope

/**
 * The login screen's in-app browser (custom tabs) helper, made with the activity, its logger and
 * the marker scope.
 */
class CustomTabsManager(
    private val activity: Activity,
    private val logger: Logger,
    private val markerScope: MarkerScope<GlobalMarker>
)
