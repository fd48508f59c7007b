/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.app.SalesforceSDKManager):
 * the process-wide SDK object: its connected app and login options, extra OAuth keys,
 * app name, accounts and REST clients, logout, developer actions and infos, and the
 * app's background/foreground hooks. Written from the app's callers only.
 */
package com.salesforce.androidsdk.app;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.auth.OAuth2;
import com.salesforce.androidsdk.config.LoginServerManager;
import com.salesforce.androidsdk.rest.ClientManager;

import com.salesforce.androidsdk.push.PushNotificationInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SalesforceSDKManager {

    private static SalesforceSDKManager INSTANCE;

    private final Context context;
    private Class<? extends Activity> mainActivityClass;
    private Class<? extends Activity> loginActivityClass;
    private final UserAccountManager userAccountManager;
    private LoginServerManager loginServerManager;
    private String appName;
    private String consumerKey;
    private String callbackUrl;
    private List<String> scopes = new ArrayList<>();
    private List<String> additionalOauthKeys = new ArrayList<>();
    private boolean useWebServerAuthentication;
    private volatile boolean loggingOut;
    private boolean lifecycleRegistered;
    private PushNotificationInterface pushNotificationReceiver;

    protected SalesforceSDKManager(Context context, Class<? extends Activity> mainActivity,
                                   Class<? extends Activity> loginActivity) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mainActivityClass = mainActivity;
        this.loginActivityClass = loginActivity;
        this.userAccountManager = new UserAccountManager(this.context);
    }

    public static SalesforceSDKManager getInstance() {
        return INSTANCE;
    }

    protected static void setInstance(SalesforceSDKManager instance) {
        INSTANCE = instance;
    }

    /**
     * Readies the manager for the app: its activities, and the background/foreground hooks
     * (the app is in the foreground while one of its activities is started).
     */
    protected void initNative(Context context, Class<? extends Activity> mainActivity,
                              Class<? extends Activity> loginActivity) {
        mainActivityClass = mainActivity;
        loginActivityClass = loginActivity;
        if (lifecycleRegistered || !(this.context instanceof Application)) return;
        lifecycleRegistered = true;
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;
            @Override public void onActivityStarted(Activity activity) { if (started++ == 0) onAppForegrounded(); }
            @Override public void onActivityStopped(Activity activity) { if (--started == 0) onAppBackgrounded(); }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public Context getAppContext() { return context; }

    public Context getContext() { return context; }

    public Class<? extends Activity> getMainActivityClass() { return mainActivityClass; }

    public Class<? extends Activity> getLoginActivityClass() { return loginActivityClass; }

    /** The connected app sign-in uses: its consumer key, OAuth callback URL and scopes. */
    public void setConnectedApp(String consumerKey, String callbackUrl, List<String> scopes) {
        this.consumerKey = consumerKey;
        this.callbackUrl = callbackUrl;
        this.scopes = scopes == null ? new ArrayList<>() : new ArrayList<>(scopes);
    }

    /** Keys read from the token response into the account's additional OAuth values. */
    public void setAdditionalOauthKeys(List<String> keys) {
        additionalOauthKeys = keys == null ? new ArrayList<>() : new ArrayList<>(keys);
    }

    public List<String> getAdditionalOauthKeys() { return additionalOauthKeys; }

    public ClientManager.LoginOptions getLoginOptions() {
        return getLoginOptions(null, null);
    }

    public ClientManager.LoginOptions getLoginOptions(String jwt, String url) {
        return new ClientManager.LoginOptions(url, callbackUrl, consumerKey, new ArrayList<>(scopes), jwt, null);
    }

    public boolean shouldUseWebServerAuthentication() { return useWebServerAuthentication; }

    public void setUseWebServerAuthentication(boolean use) { useWebServerAuthentication = use; }

    /** The app's receiver of push messages (see push.PushMessaging). */
    public void setPushNotificationReceiver(PushNotificationInterface receiver) { pushNotificationReceiver = receiver; }

    public PushNotificationInterface getPushNotificationReceiver() { return pushNotificationReceiver; }

    protected void setAppName(String appName) { this.appName = appName; }

    /** The app's name: the one set, else the app's label. */
    public String provideAppName() {
        return appName != null ? appName : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public LoginServerManager getLoginServerManager() {
        if (loginServerManager == null) loginServerManager = new LoginServerManager(context);
        return loginServerManager;
    }

    public UserAccountManager getUserAccountManager() { return userAccountManager; }

    /** Guests' requests go to the login URL of the options, else to the selected login server. */
    public ClientManager getClientManager() {
        ClientManager.LoginOptions options = getLoginOptions();
        String url = options.getLoginUrl();
        if (url == null || url.isEmpty()) {
            LoginServerManager.LoginServer server = getLoginServerManager().getSelectedLoginServer();
            url = server == null ? null : server.url;
        }
        return new ClientManager(userAccountManager, options, additionalOauthKeys, url);
    }

    public boolean isLoggingOut() { return loggingOut; }

    public void clearWebviewCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public void logout(Activity frontActivity, boolean showLoginPage) {
        forget(userAccountManager.getCurrentAccount(), frontActivity, showLoginPage);
    }

    public void logout(Account account, Activity frontActivity, boolean showLoginPage, OAuth2.LogoutReason reason) {
        forget(account, frontActivity, showLoginPage);
    }

    /**
     * Both logouts: forgets the account (when it is the current one, or none is named) and its REST
     * client, closes the front activity and, if asked, opens the login screen.
     */
    private void forget(Account account, Activity frontActivity, boolean showLoginPage) {
        loggingOut = true;
        try {
            UserAccount current = userAccountManager.getCurrentUser();
            if (current != null && (account == null || account.name.equals(current.getUserId()))) {
                ClientManager.removeRestClient(current);
                userAccountManager.clearCurrentUser();
            }
            if (frontActivity != null) frontActivity.finish();
            if (showLoginPage && loginActivityClass != null) {
                Intent intent = new Intent(context, loginActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(getLoginOptions().asBundle());
                context.startActivity(intent);
            }
        } finally {
            loggingOut = false;
        }
    }

    /** On for debuggable builds. */
    public boolean isDevSupportEnabled() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The developer menu: its entries by name, in order. */
    public Map<String, DevActionHandler> getDevActions(final Activity frontActivity) {
        Map<String, DevActionHandler> actions = new LinkedHashMap<>();
        actions.put("Show dev info", () -> {
            List<String> infos = getDevSupportInfos();
            StringBuilder text = new StringBuilder();
            for (int i = 0; i + 1 < infos.size(); i += 2) text.append(infos.get(i)).append(": ").append(infos.get(i + 1)).append('\n');
            new AlertDialog.Builder(frontActivity).setTitle("Dev info").setMessage(text).setPositiveButton(android.R.string.ok, null).show();
        });
        actions.put("Logout", () -> logout(frontActivity, true));
        return actions;
    }

    /** Name/value pairs, one after the other. */
    public List<String> getDevSupportInfos() {
        List<String> infos = new ArrayList<>();
        UserAccount user = userAccountManager.getCurrentUser();
        LoginServerManager.LoginServer server = getLoginServerManager().getSelectedLoginServer();
        infos.add("App name"); infos.add(provideAppName());
        infos.add("Login server"); infos.add(server == null ? "none" : server.url);
        infos.add("Current user"); infos.add(user == null ? "none" : user.getUserId());
        infos.add("Instance server"); infos.add(user == null ? "none" : user.getInstanceServer());
        return infos;
    }

    /** Lets the app hide or show the navigation bar on the SDK's screens; the SDK leaves it as it is. */
    public void setViewNavigationVisibility(Activity activity) {
    }

    /** Called when the app's last started activity stops. */
    protected void onAppBackgrounded() {
    }

    /** Called when the first of the app's activities starts. */
    protected void onAppForegrounded() {
    }

    public interface DevActionHandler {
        void onSelected();
    }
}
