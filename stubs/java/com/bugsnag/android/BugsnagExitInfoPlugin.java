// Stand-in for Bugsnag's exit-info plug-in (com.bugsnag:bugsnag-plugin-android-exitinfo, which the
// Maven registry here does not serve): on load it records why the app's process last ended, as
// metadata and a breadcrumb of the next reports.
package com.bugsnag.android;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.Build;

import java.util.List;

public final class BugsnagExitInfoPlugin implements Plugin {
    @Override
    public void load(Client client) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;
        ActivityManager activityManager = client.appContext.getSystemService(ActivityManager.class);
        if (activityManager == null) return;
        List<ApplicationExitInfo> exits = activityManager.getHistoricalProcessExitReasons(null, 0, 1);
        if (exits.isEmpty()) return;
        ApplicationExitInfo last = exits.get(0);
        client.addMetadata("exitinfo", "reason", last.getReason());
        client.addMetadata("exitinfo", "description", last.getDescription());
        client.leaveBreadcrumb("Last exit reason " + last.getReason());
    }

    @Override
    public void unload() {
    }
}
