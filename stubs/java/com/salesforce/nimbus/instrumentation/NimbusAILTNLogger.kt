// Stand-in for the web-bridge core's instrumentation logger
// (com.salesforce.nimbus.instrumentation.NimbusAILTNLogger): plug-in lines go to android.util.Log.
package com.salesforce.nimbus.instrumentation

import android.util.Log
import com.salesforce.nimbus.platform.NimbusLogLevel
import com.salesforce.nimbus.platform.NimbusLogger
import javax.inject.Inject

class NimbusAILTNLogger @Inject constructor() : NimbusLogger {
    override fun log(level: NimbusLogLevel, tag: String, message: String) {
        when (level) {
            NimbusLogLevel.DEBUG -> Log.d(tag, message)
            NimbusLogLevel.INFO -> Log.i(tag, message)
            NimbusLogLevel.WARN -> Log.w(tag, message)
            NimbusLogLevel.ERROR -> Log.e(tag, message)
        }
    }
}
