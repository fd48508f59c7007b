package com.obnerex.community.deeplink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a deep link into the main screen came from; sent as the intent extra "deepLinkSource".
 */
sealed class Source : Parcelable {
    @Parcelize
    object Notification : Source()

    @Parcelize
    object Unknown : Source()
}
