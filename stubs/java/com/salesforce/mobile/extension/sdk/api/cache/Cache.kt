// Stand-in for the maker's extension SDK cache interface (not available here): the members the app's
// FeatureFlagCache implements and the flag SDK stand-in calls.
package com.salesforce.mobile.extension.sdk.api.cache

interface Cache {
    fun clear()

    fun load(key: String): ByteArray?

    fun remove(key: String): Boolean

    fun save(data: ByteArray, key: String): Boolean
}
