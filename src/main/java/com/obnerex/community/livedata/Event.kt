/*
 * Wraps a value that getContentIfNotHandled hands out once, then returns null; peekContent returns
 * it regardless.
 */
package com.obnerex.community.livedata

class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled)
            null
        else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
