/*
 * Turns an intent aimed at the main screen into a DeepLink stamped with the current time and the
 * intent's parcelled Source. A page reference extra wins; otherwise only an ACTION_VIEW intent
 * with a data URL yields a link, placed by matchLocationManager.
 */
package com.obnerex.community.deeplink

import android.content.Context
import android.content.Intent
import com.obnerex.community.data.Logger
import com.obnerex.community.managers.MatchLocationManager
import com.obnerex.community.uri.AbsoluteUrlResult
import com.obnerex.community.uri.Location2
import com.obnerex.community.uri.ManagedUrlManager
import com.obnerex.community.uri.uriOrNull
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the intents [pendingIntent] builds: the `pageReference` extra gives [DeepLink.PageRef]; an ACTION_VIEW
 * URL gives [DeepLink.Location] where the URL rules send it (a front-door URL opens within the app).
 */
class DeepLinkManagerImpl(
    private val context: Context,
    private val managedUrlManager: ManagedUrlManager,
    private val matchLocationManager: MatchLocationManager,
    private val scope: CoroutineScope,
    private val logger: Logger
) : DeepLinkManager {

    override fun parse(intent: Intent): DeepLink? {
        val source = sourceOf(intent)
        val now = System.currentTimeMillis()
        // Checked before the action, so a page reference is returned even when the intent is not
        // ACTION_VIEW.
        intent.getStringExtra(PAGE_REFERENCE_EXTRA_KEY)?.let { pageRef ->
            return DeepLink.PageRef(pageRef, now, source)
        }
        if (intent.action != Intent.ACTION_VIEW) return null
        val url = intent.dataString ?: return null
        // A front-door match is wrapped as within-app only when the string parses as a URI; a
        // parse failure leaves location null.
        val location = when (val matched = matchLocationManager.matchLocation(url, null)) {
            is Location2.Managed -> matched
            Location2.FrontDoor -> url.uriOrNull()?.let {
                Location2.Managed.WithinApp(AbsoluteUrlResult.AbsoluteUrl(it))
            }
        }
        if (location == null) logger.w("Deep link without a usable URL")
        return location?.let { DeepLink.Location(it, now, source) }
    }

    private fun sourceOf(intent: Intent): Source {
        // Sets the class loader so that the parcelled Source extra can be read; a missing extra
        // falls back to Source.Unknown.
        intent.setExtrasClassLoader(Source::class.java.classLoader)
        @Suppress("DEPRECATION")
        return (intent.getParcelableExtra<Source>("deepLinkSource")) ?: Source.Unknown
    }
}
