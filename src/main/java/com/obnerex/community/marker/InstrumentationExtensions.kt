/*
 * Builds the JSON attribute objects attached to instrumentation events. Optional fields from
 * AiltnEventAttributes are merged over a caller map, and each object is tagged with the cached
 * site's community type and a false redirectedToLogin. setErrorReason layers a "reason" key on top
 * of the network-log attributes.
 */
package com.obnerex.community.marker

import com.obnerex.community.ailtn.AiltnEventAttributes
import com.obnerex.community.ailtn.buildNetworkLogEventAttr
import com.obnerex.community.service.PlayPubServices
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import org.json.JSONObject

fun InstrumentationEventBuilder.setErrorReason(reason: String) {
    val json = buildEventAttributesObj(
        buildNetworkLogEventAttr()
    ).apply {
        // The reason is added after the base object is built, so it wins over any "reason" key
        // already there.
        put("reason", reason)
    }
    attributes(json)
}

/**
 * A null message falls back to the class's simple name.
 */
fun InstrumentationEventBuilder.setErrorReason(throwable: Throwable) = setErrorReason(throwable.message ?: throwable::class.simpleName.toString())

/**
 * This is a common function to set the instrumentation event attributes
 */
fun InstrumentationEventBuilder.setEventAttributes(
    event: AiltnEventAttributes,
    customAttributes: Map<String, Any?> = mapOf()
) {
    attributes(
        buildEventAttributesObj(
            event = event,
            customAttributes = customAttributes
        )
    )
}

fun buildEventAttributesObj(
    event: AiltnEventAttributes,
    customAttributes: Map<String, Any?> = mapOf()
): JSONObject = JSONObject(customAttributes).apply {
    event.isUserLoggedIn?.let { put("isUserLoggedIn", event.isUserLoggedIn) }
    event.errorReason?.let { put("errorReason", event.errorReason) }
    event.errorCode?.let { put("errorCode", event.errorCode) }
    event.networkSpeed?.let { put("networkSpeed", event.networkSpeed) }
    event.networkStatus?.let { put("networkStatus", event.networkStatus) }
    // With org.json, putting null removes the key, so a missing site leaves no communityType.
    put("communityType", PlayPubServices.sites.cachedSite?.communityType?.markerName)
    put("redirectedToLogin", false)
}
