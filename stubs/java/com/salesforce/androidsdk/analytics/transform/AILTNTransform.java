// Stand-in for the maker's mobile SDK transform of an analytics event into an AILTN log line
// (com.salesforce.androidsdk.analytics.transform.AILTNTransform), written from the app's callers: a JSON object
// with the event's "schemaType" beside its id, name, times, error type, attributes and page.
package com.salesforce.androidsdk.analytics.transform;

import com.salesforce.androidsdk.analytics.model.InstrumentationEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class AILTNTransform {

    /**
     * @return the log line, or null for a null event or one that JSON cannot hold
     */
    public JSONObject transform(InstrumentationEvent event) {
        if (event == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("schemaType", event.getSchemaType().name());
            json.put("id", event.getEventId());
            json.put("eventSource", event.getName());
            json.put("ts", event.getStartTime());
            json.put("duration", event.getEndTime() - event.getStartTime());
            if (event.getErrorType() != null) {
                json.put("errorType", event.getErrorType().name());
            }
            if (event.getAttributes() != null) {
                json.put("attributes", event.getAttributes());
            }
            if (event.getPage() != null) {
                json.put("page", event.getPage());
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
