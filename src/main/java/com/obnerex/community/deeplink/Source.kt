package com.obnerex.community.deeplink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a deep link came from; carried in the main screen's intent as the "deepLinkSource" extra.
 */
@Parcelize
enum class Source : Parcelable {
    Notification,
    Unknown
}
