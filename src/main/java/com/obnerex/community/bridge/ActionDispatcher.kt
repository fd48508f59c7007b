/*
 * Turns a JSON object into a DispatchResult: Ok wrapping the decoded Action, or InvalidAction when
 * Action.findAction returns null.
 */
package com.obnerex.community.bridge

import kotlinx.serialization.json.JsonObject

object ActionDispatcher {
    /**
     * Returns a DispatchResult for the JsonObject
     */
    fun dispatch(data: JsonObject): DispatchResult {
        // findAction catches decode exceptions and returns null, so a decode failure here becomes
        // InvalidAction, never InvalidJson.
        return Action.findAction(data)?.let {
            DispatchResult.Ok(it)
        } ?: DispatchResult.InvalidAction
    }

    sealed class DispatchResult {
        data object InvalidAction : DispatchResult()
        data class InvalidJson(val error: Throwable) : DispatchResult()
        data class Ok(val action: Action) : DispatchResult()
    }
}
