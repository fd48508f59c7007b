/*
 * Error-event builder that records the given throwable's message as the error message for the
 * current user manager.
 */
package com.obnerex.community.service

import com.obnerex.community.ailtn.buildErrorEvent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.extensions.setEventAttributes
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

internal class SetCookiesMarkThrownError(private val err: Throwable) :
    Function1<InstrumentationEventBuilder, Unit> {
    operator override fun invoke(it: InstrumentationEventBuilder) {
        // Falls back to "unknown_error" when the throwable has no message, e.g. a RuntimeException
        // built without arguments.
        it.setEventAttributes(
            buildErrorEvent(GlobalServices.userManager,
                errorMessage = err.message ?: "unknown_error"
            )
        )
    }
}
