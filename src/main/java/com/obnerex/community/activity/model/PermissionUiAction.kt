/*
 * An enum of five UI steps named for a permission request.
 */
package com.obnerex.community.activity.model

enum class PermissionUiAction {
    RequestPermission,
    ShowGranted,
    ShowDenied,
    ShowRationale,
    AlreadyGranted,
}
