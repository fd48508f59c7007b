package com.obnerex.community.webview

import com.obnerex.community.uri.Location2

/**
 * What overriding a URL load does: show an error toast, or go to a location.
 */
sealed class OverrideUrlLoadingAction {
    object ShowErrorToast : OverrideUrlLoadingAction()

    data class ShowLocation(val location: Location2) : OverrideUrlLoadingAction()
}
