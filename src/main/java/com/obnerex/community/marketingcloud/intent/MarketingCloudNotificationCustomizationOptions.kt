package com.obnerex.community.marketingcloud.intent

import androidx.annotation.DrawableRes

/**
 * A data class defining the notification customization options for a Marketing Cloud notification.
 *
 * @property drawable the drawable resource ID to use for the notification view
 */
internal data class MarketingCloudNotificationCustomizationOptions(
    @DrawableRes val drawable: Int
)
