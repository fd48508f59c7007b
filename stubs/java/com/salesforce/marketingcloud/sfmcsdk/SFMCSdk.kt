// Stand-in for the maker's Marketing Cloud SDK (com.salesforce.marketingcloud.sfmcsdk), written
// from the app's callers: the push module's message manager, whose push is on or off.
package com.salesforce.marketingcloud.sfmcsdk

class PushMessageManager {
    @Volatile
    private var pushEnabled = false

    fun enablePush() {
        pushEnabled = true
    }

    fun disablePush() {
        pushEnabled = false
    }

    fun isPushEnabled(): Boolean = pushEnabled
}

class PushModule {
    val pushMessageManager = PushMessageManager()
}

class SFMCSdk private constructor() {
    private val pushModule = PushModule()

    /**
     * Runs [block] with the push module.
     */
    fun mp(block: (PushModule) -> Unit) {
        block(pushModule)
    }

    companion object {
        private val instance = SFMCSdk()

        fun getInstance(): SFMCSdk = instance
    }
}
