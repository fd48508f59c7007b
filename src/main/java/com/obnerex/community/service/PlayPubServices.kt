package com.obnerex.community.service

/**
 * Another name of the service locator [AppServices].
 */
typealias PlayPubServices = AppServices
