package com.obnerex.community.ailtn

import com.meltafen.facade.extensions.isLWR
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.javascript.EvaluationResult
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.setAttributes
import com.obnerex.community.model.User
import com.obnerex.community.scopes.InstrumentationScope
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiltnSendLogsHandler(
    val logger: Logger,
    private val activity: CommunitiesWebviewActivity,
    private val eventStoreManager: CommunityEventStoreManager
) {

    /**
     * Send the AILTN analytics payload to JavaScript as response on event
     *
     *
     * Analytics payload will be transformed to JSON stream and passed to JavaScript
     * If JSON construction fails or JavaScript evaluation fails an error is instrumented
     */
    suspend fun sendEventPayload() {
        val transactionId = UUID.randomUUID().toString()

        try {
            // Retrieve data payload
            val data = withContext(InstrumentationScope.coroutineContext) {
                // Runs on the instrumentation context; the same transactionId tags the payload and
                // the JavaScript call.
                eventStoreManager.buildAllEventsPayload(transactionId)?.toString()
            }
            // The try only spans building the payload; failures inside this launched block never
            // reach the catch below.
            activity.launch {
                // A null payload sends nothing and marks no error.
                data ?: return@launch

                // Send data to JavaScript and process response
                val engine = activity.navFragmentManager.first().engine
                val result = engine.evaluateJavaScript(
                    engine, "mycommunities.nativejsapi.sendAILTNData($data, '$transactionId')"
                )
                // Empty and Object results count as sent; any other result is logged and marked as
                // JavaScriptEvaluationError.
                when (result) {
                    is EvaluationResult.JavaScript.Empty -> logger.i(
                        "AILTN Payload [${transactionId}] sent. No response."
                    )
                    is EvaluationResult.JavaScript.Object -> logger.i(
                        "AILTN Payload [${transactionId}] sent. Response: ${result.data}."
                    )
                    else -> {
                        logger.e("Error sending AILTN logs: ${result}")
                        markPublishLogsError(
                            "JavaScriptEvaluationError",
                            result.toString()
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            logger.w("Error sending logs", e)
            // A throwable without a message is reported as "Unknown error".
            markPublishLogsError("ExceptionThrown", e.message ?: "Unknown error")
        }
    }

    /**
     * Instrument on publish logs error
     * @param errorReason Summary of the error
     * @param errorCode Actual error message or code
     */
    private fun markPublishLogsError(errorReason: String, errorCode: String) {
        // Anything not LWR is reported as AURA.
        val communityType = if (GlobalServices.facade.isLWR()) "CLWR" else "AURA"
        val isUserLoggedIn = GlobalServices.userManager.user is User.LoggedIn
        GlobalServices.markerScope.markError(
            GlobalMarker.PublishLogsError,
            {
                setAttributes(
                    "isUserLoggedIn" to isUserLoggedIn,
                    "errorReason" to errorReason,
                    "errorCode" to errorCode,
                    "communityType" to communityType
                )
            }
        )
    }

    /**
     * Handle response generated when sending AILTN analytics payload
     *
     * @param txnId Transaction identifier for response
     */
    fun handlePayloadResponse(txnId: String?) {
        // Returns at once; the response is handled on InstrumentationScope.
        InstrumentationScope.launch {
            payloadResponseHandler(txnId, this@AiltnSendLogsHandler)
        }
    }
}
