// Stand-in for the maker's mobile SDK analytics entry point (com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager),
// written from the app's callers: an unauthenticated instance and one instance per account and community, each with
// its analytics manager and event store; the process-wide publishing type and the device's attributes. An account's
// events are published to its instance server as AILTN log lines (POST /services/analytics/events).
package com.salesforce.androidsdk.analytics;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.analytics.model.DeviceAppAttributes;
import com.salesforce.androidsdk.analytics.model.InstrumentationEvent;
import com.salesforce.androidsdk.analytics.transform.AILTNTransform;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.rest.RestRequest;
import com.salesforce.androidsdk.rest.RestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesforceAnalyticsManager {

    public enum SalesforceAnalyticsPublishingType { PublishDisabled }

    private static SalesforceAnalyticsManager unauthenticatedInstance;
    private static SalesforceAnalyticsPublishingType publishingType;
    private static final Map<String, SalesforceAnalyticsManager> instances = new HashMap<>();

    private static final String PUBLISH_PATH = "/services/analytics/events";

    private final AnalyticsManager analyticsManager = new AnalyticsManager();
    private final UserAccount account;

    private SalesforceAnalyticsManager(UserAccount account) {
        this.account = account;
    }

    public static synchronized SalesforceAnalyticsManager getUnauthenticatedInstance() {
        if (unauthenticatedInstance == null) {
            unauthenticatedInstance = new SalesforceAnalyticsManager(null);
        }
        return unauthenticatedInstance;
    }

    public static SalesforceAnalyticsManager getInstance(UserAccount account) {
        return getInstance(account, null);
    }

    /**
     * @return the instance of the account in the community, or null without an account
     */
    public static synchronized SalesforceAnalyticsManager getInstance(UserAccount account, String communityId) {
        if (account == null) {
            return null;
        }
        String key = account.getOrgId() + "/" + account.getUserId() + "/" + communityId;
        SalesforceAnalyticsManager instance = instances.get(key);
        if (instance == null) {
            instance = new SalesforceAnalyticsManager(account);
            instances.put(key, instance);
        }
        return instance;
    }

    public static DeviceAppAttributes getDeviceAppAttributes() {
        return new DeviceAppAttributes();
    }

    public static synchronized void setAnalyticsPublishingType(SalesforceAnalyticsPublishingType type) {
        publishingType = type;
    }

    public static synchronized SalesforceAnalyticsPublishingType getAnalyticsPublishingType() {
        return publishingType;
    }

    /**
     * Sends the stored events to the account's instance server as {"logLines": [...]}; they are deleted from the
     * store once the server has taken them.
     *
     * @return false when there is no account or the server did not take them
     */
    public boolean publishAllEvents() {
        List<InstrumentationEvent> events = getEventStoreManager().fetchAllEvents();
        if (events.isEmpty()) {
            return true;
        }
        if (account == null) {
            return false;
        }
        JSONArray logLines = new JSONArray();
        List<String> ids = new ArrayList<>();
        for (InstrumentationEvent event : events) {
            logLines.put(new AILTNTransform().transform(event));
            ids.add(event.getEventId());
        }
        try {
            RequestBody body = RequestBody.create(new JSONObject().put("logLines", logLines).toString(),
                    MediaType.get("application/json"));
            RestResponse response = SalesforceSDKManager.getInstance().getClientManager().peekRestClient(account)
                    .sendSync(new RestRequest(RestRequest.RestMethod.POST, PUBLISH_PATH, body, null));
            response.asString();
            if (!response.isSuccess()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        getEventStoreManager().deleteEvents(ids);
        return true;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public EventStoreManager getEventStoreManager() {
        return analyticsManager.getEventStoreManager();
    }
}
