/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.config.LoginServerManager):
 * the login server sign-in goes to, kept in SharedPreferences.
 */
package com.salesforce.androidsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginServerManager {

    private static final String PREFS = "sf_login_servers";
    private static final String NAME = "selected_name";
    private static final String URL = "selected_url";

    private final Context context;

    public LoginServerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The chosen server, or null while none is chosen. */
    public LoginServer getSelectedLoginServer() {
        String url = prefs().getString(URL, null);
        return url == null ? null : new LoginServer(prefs().getString(NAME, url), url);
    }

    public void setSelectedLoginServer(LoginServer server) {
        prefs().edit().putString(NAME, server.name).putString(URL, server.url).commit();
    }

    public static class LoginServer {
        public final String name;
        public final String url;

        public LoginServer(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }
}
