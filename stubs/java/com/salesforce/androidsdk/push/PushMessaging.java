// Stand-in for the maker's SDK push messaging (com.salesforce.androidsdk.push): the device's push
// registration with the site (its token, kept in SharedPreferences), and a received push message
// handed to the receiver the app set on SalesforceSDKManager.
package com.salesforce.androidsdk.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.salesforce.androidsdk.app.SalesforceSDKManager;

import java.util.Map;

public final class PushMessaging {
    private static final String PREFS = "sf_push_messaging";
    private static final String TOKEN = "registrationToken";

    private PushMessaging() {
    }

    public static void register(Context context, String token) {
        prefs(context).edit().putString(TOKEN, token).apply();
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getString(TOKEN, null) != null;
    }

    /** A push message arrived; false when the app set no receiver. */
    public static boolean onMessageReceived(Map<String, String> data) {
        SalesforceSDKManager manager = SalesforceSDKManager.getInstance();
        PushNotificationInterface receiver = manager == null ? null : manager.getPushNotificationReceiver();
        if (receiver == null) return false;
        receiver.onPushMessageReceived(data);
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
