/*
 * Stand-in for the maker's Marketing Cloud SDK (com.salesforce.marketingcloud.sfmcsdk.SFMCSdk):
 * the process-wide SDK object and its push module, whose push can be turned off. Written from
 * the app's callers only.
 */
package com.salesforce.marketingcloud.sfmcsdk

class SFMCSdk private constructor() {

    /** The push module as the app's block sees it. */
    class PushModule internal constructor() {
        val pushMessageManager = PushMessageManager()
    }

    class PushMessageManager internal constructor() {
        @Volatile
        var isPushEnabled: Boolean = true
            private set

        fun disablePush() {
            isPushEnabled = false
        }
    }

    private val push = PushModule()

    /** Runs the block with the push module. */
    fun mp(block: (PushModule) -> Unit) = block(push)

    companion object {
        private val instance = SFMCSdk()

        @JvmStatic
        fun getInstance(): SFMCSdk = instance
    }
}
