package com.obnerex.community.service

/**
 * Another name of the service locator [AppServices], read for its logger.
 */
typealias PlayPubLoggerService = AppServices
