/*
 * Turns a push message into an OS notification. After checking that a user is signed in, the
 * payload becomes a deep link, either a page reference or a parsed URL. A channel is made sure to
 * exist, and the notification opens that deep link. Markers record receipt, parsing and display.
 */
package com.obnerex.community.push

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.deeplink.DeepLink
import com.obnerex.community.deeplink.Source
import com.obnerex.community.deeplink.pendingIntent
import com.obnerex.community.drawer.DrawerManager
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.extensions.setPushNotificationType
import com.obnerex.community.service.CommunityUserManager
import com.obnerex.community.service.OkHttpRestService
import com.salesforce.androidsdk.push.PushNotificationInterface
import com.salesforce.obnerex.facade.api.FacadeCompat

/**
 * The app's receiver of the site's push messages: a message with a page reference ("pageRef") or a
 * link ("url") becomes an OS notification titled "title" with the text "body" that opens the main
 * screen there. Messages that arrive while no user is logged in are dropped.
 */
class PushPresenter(
    private val application: Application,
    private val facade: FacadeCompat,
    private val lazyUserManager: Lazy<CommunityUserManager>,
    private val lazyRestService: Lazy<OkHttpRestService>,
    private val lazyDrawerManager: Lazy<DrawerManager>
) : PushNotificationInterface {

    override fun onPushMessageReceived(data: Map<String, String>) {
        val markerScope = GlobalServices.markerScope
        // Receipt is marked before the login check, so messages that are then dropped are still
        // counted.
        markerScope.mark(GlobalMarker.PushReceived)
        if (!lazyUserManager.value.isLoggedIn.value) {
            GlobalServices.logger.i("Push message dropped, no user is logged in")
            return
        }
        // The same timestamp is used as the deep link's time and as the fallback notification ID.
        val now = System.currentTimeMillis()
        val pageRef = data["pageRef"]
        // When the payload has both keys, pageRef wins and url is ignored.
        val deepLink = if (pageRef != null) {
            DeepLink.PageRef(pageRef, now, Source.Notification)
        } else {
            // The URL goes through the same parser as a VIEW intent. Only a Location result is
            // kept, with its source set to Notification; any other result, or no url key, leaves
            // deepLink null.
            data["url"]?.let { GlobalServices.deepLinkManager.parse(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                ?.let { (it as? DeepLink.Location)?.copy(source = Source.Notification) }
        }
        val type = if (pageRef != null) NotificationType.Record else NotificationType.Link
        markerScope.mark(GlobalMarker.PushPayloadParsed) { setPushNotificationType(type) }

        val notifications = NotificationManagerCompat.from(application)
        // This runs for every message. Creating a channel with an ID that already exists does not
        // reset the user's settings for it.
        notifications.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(application.applicationInfo.loadLabel(application.packageManager))
                .build()
        )
        // The notify ID is this string's hashCode. A repeated notificationId therefore replaces
        // the earlier notification, while one without an ID gets a new one for each millisecond.
        val id = data["notificationId"] ?: now.toString()
        // If the app's icon resource is 0, a system icon is used instead.
        val notification = NotificationCompat.Builder(application, CHANNEL_ID)
            .setSmallIcon(application.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setAutoCancel(true)
            .setContentIntent(deepLink.pendingIntent(application, id))
            .build()
        try {
            // notify can throw SecurityException when posting is not allowed. The message is then
            // only logged, and the shown marker is not set.
            notifications.notify(id.hashCode(), notification)
            markerScope.mark(GlobalMarker.PushOsNotificationShown) { setPushNotificationType(type) }
        } catch (e: SecurityException) {
            GlobalServices.logger.w("Notifications are not allowed", e)
        }
    }

    private companion object {
        /**
         * The channel ID is what Android stores user settings under, so a new value creates a
         * separate channel.
         */
        const val CHANNEL_ID = "community_push"
    }
}
