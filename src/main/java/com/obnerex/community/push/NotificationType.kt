package com.obnerex.community.push

/**
 * The kinds of push notification the app shows; the push side adds its kinds here.
 */
sealed class NotificationType
