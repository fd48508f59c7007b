/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.ui.LoginActivity):
 * the login screen, a WebView on the login server's authorize page (see OAuthWebviewHelper).
 * Login options come from the intent (ClientManager.LoginOptions.asBundle()) or the SDK manager.
 */
package com.salesforce.androidsdk.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.androidsdk.R;
import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.rest.ClientManager;

public class LoginActivity extends AppCompatActivity implements OAuthWebviewHelper.OAuthWebviewHelperEvents {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf__login);
        SalesforceSDKManager sdk = SalesforceSDKManager.getInstance();
        sdk.setViewNavigationVisibility(this);
        ClientManager.LoginOptions options = ClientManager.LoginOptions.fromBundle(getIntent().getExtras());
        if (options == null) options = sdk.getLoginOptions();
        WebView webView = findViewById(R.id.sf__oauth_webview);
        getOAuthWebviewHelper(this, options, webView, savedInstanceState).loadLoginPage();
    }

    protected OAuthWebviewHelper getOAuthWebviewHelper(OAuthWebviewHelper.OAuthWebviewHelperEvents callback,
                                                       ClientManager.LoginOptions loginOptions, WebView webView,
                                                       Bundle savedInstanceState) {
        return new OAuthWebviewHelper(this, callback, loginOptions, webView, savedInstanceState);
    }

    /** A hook for the app's login screen; the stand-in has nothing to do here. */
    @Override
    public void loadingLoginPage(String loginUrl) {
    }

    /** Sign-in is over (account null when it failed): the login screen closes. */
    @Override
    public void finish(UserAccount userAccount) {
        finish();
    }
}
