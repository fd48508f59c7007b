/*
 * Reacts to a user switch by refreshing the user manager, setting a boolean extra on the intent,
 * notifying native navigation and then forgetting remembered URIs.
 */
package com.obnerex.community.activity

import com.obnerex.community.app.GlobalServices

internal suspend fun CommunitiesWebviewActivity.onUserSwitchedReceived() {
    GlobalServices.userManager.refresh()
    intent.putExtra("come.salesforce.REQUEST_POST_NOTIFICATION", true)
    nativeNavigationManager.onUserSwitched(this)
    GlobalServices.uriMemoryManager.forget()
}
