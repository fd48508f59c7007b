package com.obnerex.community.service

import com.obnerex.community.app.GlobalServices
import kotlin.reflect.KClass

/**
 * The Marketing Cloud push client, as a name for its log lines.
 */
object MarketingCloudPush

/**
 * Logs that a call on behalf of [source] ran, and passes its result on.
 */
internal fun <T> T.log(source: KClass<*>): T = also {
    GlobalServices.logger.i("${source.simpleName}: done")
}
