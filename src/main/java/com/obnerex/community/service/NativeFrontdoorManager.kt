/*
 * Exchanges a user's auth token for session cookies by POSTing form data to a frontdoor endpoint,
 * then passes those cookies to setCookiesInWebView. setFrontdoorCookies drives the flow:
 * getFrontDoorUrl builds the target and buildFrontDoorParams, via getFormData, builds the body.
 * fetchFrontdoorCookies then follows redirects by hand and reads the process-wide default
 * CookieManager, which it installs if needed. Cookie names are recorded through the marker scope
 * before the WebView call is switched onto the given dispatcher.
 */
package com.obnerex.community.service

import android.content.ContentValues
import com.meltafen.facade.extensions.isLWR
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.markDataLoadForThrowableError
import com.obnerex.community.marker.extensions.setCookieAttributes
import com.obnerex.community.marker.MarkerSiteType
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * siteUrl serves both as the fallback host for the frontdoor URL and as the retURL form value.
 */
class NativeFrontdoorManager(val siteUrl: String, val user: ReducedUserAccount) {
    companion object {
        private const val FRONTDOOR = "frontdoor.jsp"
        /**
         * Bounds total requests, not only redirects: at most five POSTs are made, and if every one
         * redirects the loop simply ends and the store is returned.
         */
        private const val MAX_REDIRECTS = 5
    }

    suspend fun setFrontdoorCookies(dispatcher: CoroutineDispatcher = Dispatchers.Main){
        // With no token, no request is made and no cookies are set.
        if (user.authToken != null) {
            val frontDoorUrl = getFrontDoorUrl(siteUrl)
            val frontdoorRequest = URL(frontDoorUrl)
            val parameters = buildFrontDoorParams(user.authToken, siteUrl)

            val cookies = fetchFrontdoorCookies(frontdoorRequest, parameters)
            val frontDoorCookies = mutableListOf<SetCookie>()
            for (cookie in cookies) {
                // Cookies are queued only when communityUrl is non-null; otherwise the list stays
                // empty, but the marker below still receives the names.
                user.communityUrl?.let {
                    frontDoorCookies.add(SetCookie(it, cookie.name, cookie.value))
                }
            }
            GlobalServices.markerScope.mark(GlobalMarker.RefreshWithFrontDoor, { setCookieAttributes(nonAuthCookieNames(cookies)) })
            // Only the WebView step is moved onto dispatcher; the blocking network fetch above
            // runs in the caller's coroutine context.
            withContext(dispatcher) {
                setCookiesInWebView(frontDoorCookies)
            }
        }
    }

    private fun nonAuthCookieNames(cookieList: List<HttpCookie>): List<String>{
        // For example, cookies named "sid" and "" yield ["sid"].
        return cookieList.filter { it.name.isNotEmpty() }.map { it.name }
    }

    // Follows frontdoor redirects manually so the resulting cookies end up in the default CookieManager.
    fun fetchFrontdoorCookies(url: URL, params: String?): List<HttpCookie> {
        var url: URL = url
        // HttpURLConnection stores Set-Cookie headers in the default CookieHandler, so an
        // accept-all CookieManager is installed only when none is present.
        if (CookieHandler.getDefault() !is CookieManager) {
            CookieHandler.setDefault(CookieManager(null, CookiePolicy.ACCEPT_ALL))
        }
        val cm = CookieHandler.getDefault() as CookieManager

        var connection: HttpURLConnection? = null
        var os: OutputStreamWriter? = null
        for (i in 0 until MAX_REDIRECTS) {
            try {
                connection = url.openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = false
                // Each hop re-sends the same form body as a fresh POST.
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.requestMethod = "POST"
                os = OutputStreamWriter(connection.outputStream, StandardCharsets.UTF_8)
                if (params != null) {
                    os.write(params)
                }
                os.flush()

                // Only 301 and 302 are treated as redirects; any other non-200 code changes
                // nothing, so the same URL is posted again on the next pass.
                if (connection.responseCode == HttpURLConnection.HTTP_MOVED_TEMP || connection.responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    val location = connection.getHeaderField("Location")
                    // Redirects are followed only while the target still contains frontdoor.jsp;
                    // any other target stops the loop.
                    if (location!!.contains(FRONTDOOR)) {
                        url = URL(location)
                        GlobalServices.logger.i("Performing frontdoor request with url $url")
                    } else {
                        connection.headerFields
                        break
                    }
                } else if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    GlobalServices.logger.i("front door request successful ")
                    break
                }
            } catch (exception: IOException) {
                GlobalServices.logger.e("Could not make front door request ", exception)
                // A failure at any hop returns an empty list, even if earlier hops already put
                // cookies into the store.
                return ArrayList()
            } finally {
                // The finally block also runs on break and return, so each iteration's connection
                // and writer are closed.
                if (connection != null) {
                    connection.disconnect()
                }

                try {
                    os?.close()
                } catch (exception: IOException) {
                    GlobalServices.markerScope.markDataLoadForThrowableError(GlobalServices.userManager, exception, MarkerSiteType.fromBoolean(GlobalServices.facade.isLWR()))
                    GlobalServices.logger.e("Could not close request stream", exception)
                }
            }

        }
        // Returns every cookie in the shared store, including cookies left by earlier calls or
        // other hosts.
        return cm.cookieStore.cookies
    }

    fun getFrontDoorUrl(url: String): String {
        // If reading instanceServer throws, the passed-in url is used as the base instead.
        var retVal: String? = try {
            //If an exception is thrown trying to access this variable, fall back to using the given url
            user.instanceServer
        } catch (t: Throwable) {
            GlobalServices.logger.w(
                "Failed to get instanceUrl from client, using user"
            )
            url
        }
        retVal += "/secur/frontdoor.jsp?"

        return retVal
    }

    /**
     * Returns null if encoding fails, and fetchFrontdoorCookies then posts an empty body.
     */
    fun buildFrontDoorParams(accessToken: String, returnUrl: String?): String? {
        val values = ContentValues()
        var formData: String? = null
        try {
            values.put("sid", accessToken)
            if (returnUrl != null) {
                values.put("retURL", returnUrl)
            }
            values.put("directBridge2", "true")
            values.put("type", "oauth2")
            values.put("display", "mobile")
            formData = getFormData(values)
        } catch (e: UnsupportedEncodingException) {
            GlobalServices.logger.e("Unsupported Exception", e)
            GlobalServices.markerScope.markDataLoadForThrowableError(
                GlobalServices.userManager,
                e,
                MarkerSiteType.fromBoolean(GlobalServices.facade.isLWR())
            )
        }
        return formData

    }

    @Throws(UnsupportedEncodingException::class)
    private fun getFormData(contentValues: ContentValues): String {
        // Puts '&' only between pairs, never before the first one.
        var first = true
        val builder = StringBuilder()
        for ((key, value) in contentValues.valueSet()) {
            if (first) {
                first = false
            } else {
                builder.append("&")
            }
            builder.append(URLEncoder.encode(key, "UTF-8"))
            builder.append("=")
            builder.append(URLEncoder.encode(value.toString(), "UTF-8"))
        }
        return builder.toString()
    }
}
