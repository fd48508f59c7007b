package com.obnerex.community.marker

import org.json.JSONObject

// Plain-call forms of the file-download marker extensions, as the download and preview code calls them.

fun startFileDownloadMarker(markerScope: MarkerScope<GlobalMarker>) = markerScope.startFileDownloadMarker()

fun endFileDownloadSuccessMarker(
    markerScope: MarkerScope<GlobalMarker>,
    fileType: String,
    fileSize: Long,
    attributes: JSONObject? = null
) = markerScope.endFileDownloadSuccessMarker(fileType, fileSize, attributes)

fun endFileDownloadFailureMarker(
    markerScope: MarkerScope<GlobalMarker>,
    failureReason: String,
    attributes: JSONObject? = null
) = markerScope.endFileDownloadFailureMarker(failureReason, attributes)
