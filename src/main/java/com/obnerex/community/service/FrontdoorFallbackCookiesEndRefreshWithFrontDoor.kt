/*
 * Fills an instrumentation event with an error event for the current user manager whose message is
 * the session-refresh cause's name. It is named for the end of a front-door refresh in the
 * frontdoor fallback cookies flow.
 */
package com.obnerex.community.service

import com.obnerex.community.ailtn.buildErrorEvent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.SessionRefreshCause
import com.obnerex.community.marker.extensions.setEventAttributes
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

internal class FrontdoorFallbackCookiesEndRefreshWithFrontDoor(private val cause: SessionRefreshCause) :
    Function1<InstrumentationEventBuilder, Unit> {
    /**
     * GlobalServices.userManager is read on each call, so the event reflects the user at the time
     * it is invoked.
     */
    operator override fun invoke(it: InstrumentationEventBuilder) {
        it.setEventAttributes(
            buildErrorEvent(GlobalServices.userManager,
                errorMessage = cause.name
            )
        )
    }
}
