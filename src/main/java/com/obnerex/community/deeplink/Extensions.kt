/*
 * Builds the PendingIntent that opens the main activity for a deep link, and reads a notification
 * id back from an incoming intent. A Location link becomes the intent's data URI and a PageRef
 * becomes an extra. The source and optional notification id are added as extras, which
 * parseNotificationId checks later.
 */
package com.obnerex.community.deeplink

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.app.MAIN_ACTIVITY_CLASS
import com.obnerex.community.app.RequestCodes
import com.obnerex.community.uri.Location2

const val DEEP_LINK_NOTIFICATION_ID_EXTRA_KEY = "deepLinkNotificationId"
const val PAGE_REFERENCE_EXTRA_KEY = "pageReference"

fun DeepLink?.pendingIntent(context: Context, notificationId: String? = null): PendingIntent {
    val intent = Intent(context, MAIN_ACTIVITY_CLASS)
    // Only Location links produce a URI. Each managed variant gives its URL string, or its raw
    // data for External, and a null string leaves the intent without data.
    val deepLinkUri = when (this) {
        null -> null
        is DeepLink.PageRef -> null
        is DeepLink.Location -> {
            when (val l = location) {
                is Location2.Managed.External -> l.data
                is Location2.Managed.ExternalBrowser -> l.managedUrl.value.toString()
                is Location2.Managed.InAppBrowser -> l.managedUrl.value.toString()
                is Location2.Managed.WithinApp -> l.managedUrl.value.toString()
                is Location2.Managed.SharedCookie -> l.managedUrl.value.toString()
                is Location2.Managed.Logout -> l.logoutUrl.toString()
            }?.let { u -> Uri.parse(u) }
        }
    }
    if (deepLinkUri != null) {
        intent.data = deepLinkUri
        intent.action = Intent.ACTION_VIEW
    }
    if (this is DeepLink.PageRef) {
        intent.putExtra(PAGE_REFERENCE_EXTRA_KEY, this.pageRef)
        intent.action = Intent.ACTION_VIEW
    }
    intent.putExtra("deepLinkSource", (this?.source ?: Source.Unknown) as Parcelable)
    intent.putExtra(DEEP_LINK_NOTIFICATION_ID_EXTRA_KEY, notificationId)

    // If the main activity is already in the task, the activities above it are cleared and it
    // receives this intent instead of a new instance being created.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

    return PendingIntent.getActivity(
        context,
        RequestCodes.tempRequestCode,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

fun Intent?.parseNotificationId(deepLinkManager: DeepLinkManager = GlobalServices.deepLinkManager): String? {
    // A null intent, an unparsable one or a source other than Notification all give null, so an id
    // is returned only for links that came from a notification.
    return if (
        this?.let { deepLinkManager.parse(it)?.source } == Source.Notification
    ) this?.getStringExtra(DEEP_LINK_NOTIFICATION_ID_EXTRA_KEY) else null
}
