package com.obnerex.community.service

/**
 * Which push services this install is registered with; the push registrations set them.
 */
object RegistrationManager {
    @Volatile
    var isOssRegistered: Boolean = false

    @Volatile
    var mcRegistered: Boolean = false

    fun isMcRegistered(): Boolean = mcRegistered
}
