/*
 * Models three entry states; new and consumed entries each carry a nullable deep link.
 */
package com.obnerex.community.navigation

import com.obnerex.community.deeplink.DeepLink

sealed class EntryState {
    object Unknown : EntryState()
    data class NewEntry(val deepLink: DeepLink?) : EntryState()
    data class ConsumedEntry(val deepLink: DeepLink?) : EntryState()
}
