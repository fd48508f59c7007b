// Stand-in for the maker's mobile SDK device attributes (com.salesforce.androidsdk.analytics.model.DeviceAppAttributes),
// written from the app's callers: the app's name for analytics, the device's OS and model, as JSON.
package com.salesforce.androidsdk.analytics.model;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAppAttributes {

    /** The name analytics events are filed under; set once by the app at start-up. */
    public static volatile String appName;

    private final String osVersion = Build.VERSION.RELEASE;
    private final String deviceModel = Build.MODEL;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appName", appName);
            json.put("osName", "android");
            json.put("osVersion", osVersion);
            json.put("deviceModel", deviceModel);
        } catch (JSONException e) {
            // Plain strings always fit.
        }
        return json;
    }
}
