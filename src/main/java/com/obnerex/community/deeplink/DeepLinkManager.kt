package com.obnerex.community.deeplink

import android.content.Intent

interface DeepLinkManager {
    /**
     * The deep link an intent to the main screen carries (a page reference or a URL), or null.
     */
    fun parse(intent: Intent): DeepLink?
}
