/*
 * Builds the attribute block for a prominent disclosure error event, combining the thrown error,
 * the permission and page shown, login state and community type into string attributes on an
 * instrumentation event builder.
 */
package com.obnerex.community.marker

import com.meltafen.facade.extensions.isLWR
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.model.User
import com.obnerex.community.service.PlayPubServices
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

/**
 * Services and the cached site are read when the returned block runs, not when this function is
 * called; errorCode holds the exception's simple class name, so an IllegalStateException yields
 * "IllegalStateException", and page index 2 is sent as "2".
 */
fun setProminentDisclosureErrorAttributes(
    error: Throwable,
    currentPermissionName: String?,
    pageIndex: Int,
): (InstrumentationEventBuilder) -> Unit =
    {
        val userManager = GlobalServices.userManager
        val facade = GlobalServices.facade
        val isUserLoggedIn = userManager.user is User.LoggedIn
        val communityType =
            PlayPubServices.sites.cachedSite?.communityType?.markerName
                ?: if (facade.isLWR) "CLWR" else "AURA"
        val errorReason = "DisclosureFlowException"
        val throwableType = error.javaClass.simpleName
        val throwableMessage = error.message ?: "No message"

        val attributes =
            listOf(
                "isUserLoggedIn" to isUserLoggedIn.toString(),
                "errorReason" to errorReason,
                "errorCode" to throwableType,
                "communityType" to communityType,
                "exceptionMessage" to throwableMessage,
                "currentDisclosurePermission" to (currentPermissionName ?: "Unknown"),
                "disclosurePageIndex" to pageIndex.toString(),
            )

        it.setAttributes(
            *attributes.toTypedArray(),
        )
    }
