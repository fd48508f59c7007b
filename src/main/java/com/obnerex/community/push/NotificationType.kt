package com.obnerex.community.push

/**
 * Who sent a push notification; markers report the type's name.
 */
sealed class NotificationType {
    object Community : NotificationType()

    object MarketingCloud : NotificationType()
}
