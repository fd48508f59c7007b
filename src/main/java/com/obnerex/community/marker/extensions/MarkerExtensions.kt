/*
 * Records a marker listing which fields of a UserAccount's JSON form hold a value. The work is
 * launched on BackgroundScope, so the caller returns at once. Any exception, whether from the JSON
 * conversion or from marking, is reported as a separate error marker instead.
 */
package com.obnerex.community.marker.extensions

import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.setAttributes
import com.obnerex.community.scopes.BackgroundScope
import com.salesforce.androidsdk.accounts.UserAccount
import kotlinx.coroutines.launch

fun MarkerScope<GlobalMarker>.setHybridAuthCookiesMarker(userAccount: UserAccount) {
    BackgroundScope.launch {
        try {
            val jsonObject = userAccount.toJson()
            // Only report the account fields that actually hold a value
            val cookieAttributes = jsonObject.keys()
                .asSequence()
                .filterNot { key -> jsonObject.isNull(key) }
                .toList()
            // Only the key names reach the marker; the field values themselves are never attached.
            mark(GlobalMarker.HybridAuthCookies) {
                setCookieAttributes(cookieAttributes)
            }
        } catch (t: Exception) {
            // The reason is the exception's toString, which gives its class name plus any message.
            mark(GlobalMarker.HybridAuthCookiesError) {
                setAttributes(
                    "errorReason" to t.toString(),
                )
            }
        }
    }
}
