package com.obnerex.community.feedback

import android.app.Application
import android.os.Process

/**
 * Reads this process's lines of the device log with logcat.
 */
class CommunityLocalLogConsumer(private val application: Application) : LocalLogConsumer {
    override fun consumeUnified(maxChars: Int): String? = try {
        val process = ProcessBuilder("logcat", "-d", "-v", "threadtime", "--pid=${Process.myPid()}")
            .redirectErrorStream(true)
            .start()
        val log = process.inputStream.bufferedReader().use { it.readText() }
        process.waitFor()
        log.takeLast(maxChars)
    } catch (e: Exception) {
        null
    }
}
