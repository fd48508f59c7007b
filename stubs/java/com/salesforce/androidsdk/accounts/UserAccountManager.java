/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.accounts.UserAccountManager):
 * keeps the current user in SharedPreferences (as the account's JSON), so a new manager
 * after a restart finds it again; a current user replaced by another account is told to the app
 * by a broadcast ({@link #USER_SWITCHED_ACTION}). Written from the app's callers only.
 */
package com.salesforce.androidsdk.accounts;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountManager {

    private static final String PREFS = "sf_user_accounts";
    private static final String CURRENT_USER = "current_user";

    /** The broadcast (to this app only) sent when the current user becomes another account. */
    public static final String USER_SWITCHED_ACTION = "com.salesforce.androidsdk.accounts.USER_SWITCHED";

    private final Context context;

    public UserAccountManager(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored current user, or null when nobody is signed in. */
    public UserAccount getCurrentUser() {
        String json = prefs().getString(CURRENT_USER, null);
        if (json == null) return null;
        try {
            return new UserAccount(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The platform account that names the current user (user id, of this app's type). */
    public Account getCurrentAccount() {
        UserAccount user = getCurrentUser();
        return user == null || user.getUserId() == null ? null : new Account(user.getUserId(), context.getPackageName());
    }

    public void setCurrentUser(UserAccount user) {
        UserAccount previous = getCurrentUser();
        prefs().edit().putString(CURRENT_USER, user.toJson().toString()).commit();
        if (previous != null && !previous.equals(user)) {
            context.sendBroadcast(new Intent(USER_SWITCHED_ACTION).setPackage(context.getPackageName()));
        }
    }

    public void clearCurrentUser() {
        prefs().edit().remove(CURRENT_USER).commit();
    }
}
