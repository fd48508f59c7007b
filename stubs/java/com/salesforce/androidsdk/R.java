/*
 * Stand-in for the maker's mobile SDK's resource class (com.salesforce.androidsdk.R):
 * the SDK login screen's layout and ids. The resources themselves live in the app's
 * src/main/res (layout/sf__login.xml), so these are the app's ids under the SDK's names.
 */
package com.salesforce.androidsdk;

public final class R {
    private R() { }

    public static final class id {
        private id() { }
        public static final int sf__auth_container_phone = com.obnerex.community.R.id.sf__auth_container_phone;
        public static final int sf__oauth_webview = com.obnerex.community.R.id.sf__oauth_webview;
    }

    public static final class layout {
        private layout() { }
        public static final int sf__login = com.obnerex.community.R.layout.sf__login;
    }
}
