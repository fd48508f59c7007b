/*
 * Opens an external email app with feedback filled in. sendFeedback reads the local logs, bundles
 * them with the user, chosen issues, free text and contact consent into a PrePopulatedFeedback,
 * and starts the intent built from it. A successful start is marked and gives true. When no
 * activity can take the intent, the user sees a toast, an error is marked and the call gives
 * false.
 */
package com.obnerex.community.feedback

import android.app.Application
import android.content.ActivityNotFoundException

import com.obnerex.community.app.toast
import com.obnerex.community.data.Logger
import com.obnerex.community.feedbackui.model.Issue
import com.obnerex.community.l10n.R
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.service.CommunityUserManager
import com.salesforce.obnerex.facade.api.FacadeCompat

class FeedbackManager constructor(
    private val application: Application,
    private val facade: FacadeCompat,
    private val userManager: CommunityUserManager,
    private val logger: Logger,
    private val localLogConsumer: LocalLogConsumer,
    markerScope: MarkerScope<GlobalMarker>
) : MarkerScope<GlobalMarker> by markerScope {
    suspend fun sendFeedback(
        issues: Set<Issue>,
        freeFormFeedback: String,
        hasOptedInToContact: Boolean
    ): Boolean {
        try {
            // Logs are read before the activity starts, so they are a snapshot from this moment
            // and go out with the message.
            val logs = localLogConsumer.consumeUnified(7000000)
            // hasOptedInToContact is passed by position in the sixth slot, which matches the
            // constructor's parameter order.
            val prePopulatedFeedback = PrePopulatedFeedback(
                context = application,
                to = "feedback@company.example",
                user = userManager.user,
                issues = issues,
                freeFormFeedback = freeFormFeedback,
                hasOptedInToContact,
                logs = logs
            )
            logger.i("Starting an activity to email feedback.")
            application.startActivity(prePopulatedFeedback.toIntent(application))
            // Reached only if startActivity returned without throwing, so a missing email client
            // never records a success mark.
            mark(GlobalMarker.FeedbackOpenedExternalApp)
            return true
        } catch (e: ActivityNotFoundException) {
            toast(R.string.feedback_no_email_client_found)
            markError(GlobalMarker.FeedbackOpenedExternalApp) { }
            return false
        }
    }
}
