package com.obnerex.community.push

/**
 * The kinds of push notification the app shows: one opening a record by its page reference, or a link.
 */
sealed class NotificationType {
    object Record : NotificationType()
    object Link : NotificationType()
}
