/*
 * Extension helpers for Salesforce instrumentation events. They fill an
 * InstrumentationEventBuilder's attributes or page from pairs or maps, stamp start and end times
 * from the system clock, and read back an event's duration. They also map a GlobalMarker to an
 * event-source string. On MarkerScope<GlobalMarker>, they wrap start, end and markError for file
 * downloads and PDF errors. Each download helper builds one JSONObject of fixed keys, merges the
 * caller's extra attributes into it, and hands it to the builder inside the marker call.
 */
package com.obnerex.community.marker

import com.salesforce.androidsdk.analytics.model.InstrumentationEvent
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import org.json.JSONObject

/**
 * Pairs become a map first, so if a key repeats, the later pair wins.
 */
fun InstrumentationEventBuilder.setAttributes(vararg pairs: Pair<String, Any?>): InstrumentationEventBuilder = apply { attributes(JSONObject(mapOf(*pairs))) }

fun InstrumentationEventBuilder.setAttributes(map: Map<String, Any?>): InstrumentationEventBuilder = apply { attributes(JSONObject(map)) }

fun InstrumentationEventBuilder.setPage(vararg pairs: Pair<String, Any?>): InstrumentationEventBuilder = apply { page(JSONObject(mapOf(*pairs))) }

fun InstrumentationEventBuilder.setPage(map: Map<String, Any?>): InstrumentationEventBuilder = apply { page(JSONObject(map)) }

/**
 * Set the startTime of this builder to System.currentTimeMillis() minus the [offset] (ms).
 */
fun InstrumentationEventBuilder.startNow(offset: Long = 0): InstrumentationEventBuilder = startTime(System.currentTimeMillis() - offset)

fun InstrumentationEventBuilder.endNow(): InstrumentationEventBuilder = endTime(System.currentTimeMillis())

/**
 * The clock is read once, so start and end match exactly and duration is zero.
 */
fun InstrumentationEventBuilder.startAndEndNow(): InstrumentationEventBuilder {
    val time: Long = System.currentTimeMillis()

    startTime(time)
    endTime(time)
    return this
}

/**
 * Times are in milliseconds, so a start of 1000 and an end of 1250 give 250.
 */
val InstrumentationEvent.duration: Long
    get() = endTime - startTime

/**
 * Only the three force-upgrade entries get hyphenated names; every other entry falls back to
 * toString, which gives the enum name, such as "FileDownload".
 */
fun GlobalMarker.mapMarkerNameToEventSource(): String {
    return when (this) {
        GlobalMarker.ForceUpgradePopup -> "ForceUpgrade-Popup"
        GlobalMarker.ForceUpgradePopupAccept -> "ForceUpgrade-Popup-Accept"
        GlobalMarker.ForceUpgradePopupCancel -> "ForceUpgrade-Popup-Cancel"
        else -> this.toString()
    }
}

/**
 * Marks the start of a download
 */
fun MarkerScope<GlobalMarker>.startFileDownloadMarker() {
    // The two end helpers name the same FileDownload marker.
    start(GlobalMarker.FileDownload)
}

/**
 * Marks the end of a download
 * @param fileType - type of file
 * @param fileSize - size of file
 * @param attributes - any other attributes to add
 */
fun MarkerScope<GlobalMarker>.endFileDownloadSuccessMarker(fileType: String, fileSize: Long, attributes: JSONObject? = null) {
    val eventAttributes = JSONObject()

    eventAttributes.put("fileType", fileType)
    eventAttributes.put("fileSize", fileSize)
    eventAttributes.put("downloadSuccess", true)

    // Caller keys are copied after the fixed ones, so a caller "fileSize" replaces the measured
    // one. A null map skips the merge.
    attributes?.apply {
        for (key in keys()) {
            eventAttributes.put(key, get(key))
        }
    }

    end(GlobalMarker.FileDownload) {
        attributes(eventAttributes)
    }
}

/**
 * Marks the end of a download (error case)
 */
fun MarkerScope<GlobalMarker>.endFileDownloadFailureMarker(errorReason: String, attributes: JSONObject? = null) {
    val eventAttributes = JSONObject()

    eventAttributes.put("errorReason", errorReason)
    eventAttributes.put("downloadSuccess", false)

    attributes?.apply {
        for (key in keys()) {
            eventAttributes.put(key, get(key))
        }
    }

    end(GlobalMarker.FileDownload) {
        attributes(eventAttributes)
    }
}

/**
 * Marks a pdf open error (special case)
 */
fun MarkerScope<GlobalMarker>.markPdfOpenError(errorReason: String, attributes: JSONObject? = null) {
    val eventAttributes = JSONObject()

    // Unlike the download helpers, no downloadSuccess flag is set here.
    eventAttributes.put("errorReason", errorReason)

    attributes?.apply {
        for (key in keys()) {
            eventAttributes.put(key, get(key))
        }
    }

    markError(GlobalMarker.PDFViewerError) {
        attributes(eventAttributes)
    }
}
