// Stand-in for the maker's mobile SDK analytics event store, written from the app's callers: events are kept
// in memory in the order stored, fetched and deleted by id.
package com.salesforce.androidsdk.analytics;

import com.salesforce.androidsdk.analytics.model.InstrumentationEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventStoreManager {

    private final Map<String, InstrumentationEvent> events = new LinkedHashMap<>();

    public synchronized void storeEvent(InstrumentationEvent event) {
        events.put(event.getEventId(), event);
    }

    public synchronized List<InstrumentationEvent> fetchAllEvents() {
        return new ArrayList<>(events.values());
    }

    public synchronized void deleteEvents(Collection<String> eventIds) {
        if (eventIds == null) {
            return;
        }
        for (String id : eventIds) {
            events.remove(id);
        }
    }
}
