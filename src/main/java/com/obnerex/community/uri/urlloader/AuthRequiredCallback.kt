package com.obnerex.community.uri.urlloader

/**
 * Answers, once the last URL has been checked, whether it needs a signed-in user that is missing.
 */
interface AuthRequiredCallback {
    suspend fun awaitIsAuthRequired(): Boolean
}
