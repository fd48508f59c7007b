/*
 * Adds an error event for the current user manager, with the error's message, to an
 * instrumentation event when an error was given.
 */
package com.obnerex.community.service

import com.obnerex.community.ailtn.buildErrorEvent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.extensions.setEventAttributes
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

internal class ResetFallbackCriteriaEndRefreshWithFrontDoor(private val error: Error?) :
    Function1<InstrumentationEventBuilder, Unit> {
    operator override fun invoke(instrumentationEventBuilder: InstrumentationEventBuilder) {
        // With a null error the builder is left untouched, so the event carries no error
        // attributes at all.
        if (error != null) {
            instrumentationEventBuilder.setEventAttributes(
                buildErrorEvent(GlobalServices.userManager,
                    errorMessage = error.message
                )
            )
        }
    }
}
