/*
 * Process-wide mutable holders for a marker scope and HTTP client, each null until assigned.
 */
package com.obnerex.community.filepreview.data

import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import okhttp3.OkHttpClient

object FilePreviewDependencyModel {
    var markerScope: MarkerScope<GlobalMarker>? = null
    var okHttpClient: OkHttpClient? = null
}
