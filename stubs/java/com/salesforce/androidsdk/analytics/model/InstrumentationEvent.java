// Stand-in for the maker's mobile SDK analytics event (com.salesforce.androidsdk.analytics.model.InstrumentationEvent),
// written from the app's callers: an immutable event with an id, a name, start/end times, a schema, an error type,
// attributes and page.
package com.salesforce.androidsdk.analytics.model;

import org.json.JSONObject;

public class InstrumentationEvent {

    public enum SchemaType { Interaction, Performance, Error, PageView }

    public enum ErrorType { warn, error }

    private final String eventId;
    private final String name;
    private final long startTime;
    private final long endTime;
    private final SchemaType schemaType;
    private final ErrorType errorType;
    private final JSONObject attributes;
    private final JSONObject page;

    InstrumentationEvent(String eventId, String name, long startTime, long endTime, SchemaType schemaType,
                         ErrorType errorType, JSONObject attributes, JSONObject page) {
        this.eventId = eventId;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.schemaType = schemaType;
        this.errorType = errorType;
        this.attributes = attributes;
        this.page = page;
    }

    public String getEventId() { return eventId; }

    public String getName() { return name; }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }

    public SchemaType getSchemaType() { return schemaType; }

    public ErrorType getErrorType() { return errorType; }

    public JSONObject getAttributes() { return attributes; }

    public JSONObject getPage() { return page; }
}
