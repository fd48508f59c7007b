/*
 * Fills an instrumentation event with the usual event attributes for the current user manager. An
 * extra map adds one entry, "cause", which holds the session-refresh cause's name.
 */
package com.obnerex.community.service

import com.obnerex.community.ailtn.buildEventAttr
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.SessionRefreshCause
import com.obnerex.community.marker.extensions.setEventAttributes
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

internal class FrontdoorFallbackCookiesStart(private val cause: SessionRefreshCause) :
    Function1<InstrumentationEventBuilder, Unit> {
    operator override fun invoke(instrumentationEventBuilder: InstrumentationEventBuilder) {
        // Unlike the error builders, this one calls buildEventAttr and passes a second map, so the
        // cause is a separate attribute and not an error message.
        instrumentationEventBuilder.setEventAttributes(
            buildEventAttr(userManager = GlobalServices.userManager),
            mutableMapOf<String, String>(
                "cause" to cause.name
            )
        )
    }
}
