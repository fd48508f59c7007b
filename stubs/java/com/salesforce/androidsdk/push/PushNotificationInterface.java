// Stand-in for the maker's SDK push receiver contract (com.salesforce.androidsdk.push): the app's
// receiver is handed each push message's data.
package com.salesforce.androidsdk.push;

import java.util.Map;

public interface PushNotificationInterface {
    void onPushMessageReceived(Map<String, String> data);
}
