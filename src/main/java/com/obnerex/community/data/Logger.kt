/*
 * A logging contract with info, warning and error levels, each taking either a message alone or a
 * message and a throwable.
 */
package com.obnerex.community.data

/**
 * The app's log.
 */
interface Logger {
    fun i(message: String)
    fun i(message: String, exception: Throwable)
    fun w(message: String)
    fun w(message: String, exception: Throwable)
    fun e(message: String)
    fun e(message: String, exception: Throwable)
}
