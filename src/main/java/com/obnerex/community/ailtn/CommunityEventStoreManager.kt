package com.obnerex.community.ailtn

import androidx.annotation.VisibleForTesting
import com.obnerex.community.data.Logger
import com.obnerex.community.service.CommunityUserManager
import com.salesforce.androidsdk.analytics.model.InstrumentationEvent
import com.salesforce.androidsdk.analytics.transform.AILTNTransform
import org.json.JSONArray
import org.json.JSONObject

/**
 * A class that handles the retrieval and deletion of the events set from the EventStoreManager
 *
 * @param logger               the logger to be used
 * @param userManager          the user manager to be used
 *
 */
class CommunityEventStoreManager(
    val logger: Logger,
    val userManager: CommunityUserManager
) {

    /* Map key                  : the parent's event id/transaction id
    *** When querying events, this parent event id will be stored with the retrieved events. */
    /* Map value                : eventIds for the current set of events */
    private val eventStore: HashMap<String, List<String>> = HashMap()

    companion object {
        private const val CODE 			    = "code"
        private const val DATA              = "data"
        private const val LOG_LINES 		= "logLines"
        private const val PAYLOAD 	        = "payload"
        private const val SCHEMA_TYPE 	    = "schemaType"
        private const val AILTN 			= "ailtn"
    }

    /**
     * Get the events required for AILTN
     * Transform the events to JSON Object and build payload
     * Associate the events with the transaction id and store it local
     *
     * @param transactionId The transaction id to associate with all fetched events
     *
     * @return a JSON Object payload to be sent for AILTN transaction
     *
     **/
    fun buildAllEventsPayload(transactionId: String): JSONObject? {
        // Any failure while reaching the analytics store or transforming events is logged and
        // thrown again, so the sender marks it as a publish-logs error.
        return try {
            val eventStoreManager = userManager.retrieveUnauthenticatedAnalyticsManager().eventStoreManager
            // A missing event store manager counts as no events, which gives a null payload.
            val allEvents = eventStoreManager?.fetchAllEvents() ?: emptyList()
            buildAllEventsPayload(transactionId, allEvents)
        } catch (e: Throwable) {
            logger.e("The event payload could not be built", e)
            throw e
        }
    }

    /**
     * Transform the events to JSON Object and build payload
     * Associate the events with the transaction id and store it local
     *
     * @param transactionId The parent id, the id of the event to associate with these events
     * @param events The list of all the events to be used to build the payload
     *
     * @return a JSON Object payload to be sent for AILTN transaction
     *
     **/
    @VisibleForTesting
    fun buildAllEventsPayload(transactionId: String, events: List<InstrumentationEvent>): JSONObject? {
        // No payload and no mapping are stored here, so a later deleteEvents for this id only logs
        // a warning.
        if (events.isEmpty()) {
            return null
        }

        val logLinesJsonArray = JSONArray()
        val eventIdsList = mutableListOf<String>()
        val transform = AILTNTransform()

        for (instrumentationEvent in events) {
            // Every event id is recorded, even when the transform returns null, so deleteEvents
            // also removes events that never made it into the payload.
            eventIdsList.add(instrumentationEvent.eventId)
            transform.transform(instrumentationEvent)?.let {
                val logLineJson = JSONObject()

                val innerLogLine = JSONObject().apply {
                    // schemaType moves to the wrapper and is removed from the transformed object
                    // before it is serialised, so it appears once, outside the payload string.
                    put(SCHEMA_TYPE, it[SCHEMA_TYPE])
                    it.remove(SCHEMA_TYPE)
                    put(PAYLOAD, it.toString())
                }

                logLineJson.apply {
                    put(CODE, AILTN)
                    put(DATA, innerLogLine)
                }

                logLinesJsonArray.put(logLineJson)
            }
        }

        // Reusing a transaction id replaces its earlier id list; those earlier events can then no
        // longer be deleted through this class.
        eventStore[transactionId] = eventIdsList

        // Shape: {"logLines":[{"code":"ailtn","data":{"schemaType":…,"payload":"<json
        // string>"}}]}.
        return JSONObject().apply {
            put(LOG_LINES, logLinesJsonArray)
        }
    }

    /**
     * Takes the transaction id and finds the set of events associated with it. Delete those events
     * and then delete the mapping between the transaction id and the set of events
     *
     * @param transactionId The parent id to be used for the query to delete all events
     *
     **/
    fun deleteEvents(transactionId: String) {
        val eventIds = if (eventStore.containsKey(transactionId)) {
            eventStore[transactionId]
        } else {
            logger.w("Failed to delete events. Events not in store")
            return
        }

        // The mapping is removed only after the delete call, so an exception here leaves it in
        // place.
        userManager.retrieveUnauthenticatedAnalyticsManager().eventStoreManager?.deleteEvents(eventIds)

        // Clear the eventStore's entry for the transaction id
        eventStore.remove(transactionId)
    }

    /**
     * Cleanup the event store
     *
     **/
    fun cleanupStore() {
        // Drops only the id mappings; the events themselves stay in the event store manager.
        eventStore.clear()
    }

    /**
     * Returns whether the provided transaction ID exists.
     *
     **/
    fun hasEventsFor(transactionId: String): Boolean {
        return eventStore.containsKey(transactionId)
    }

}
