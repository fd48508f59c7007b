package com.obnerex.community.service

import kotlinx.coroutines.CoroutineScope

/**
 * A job of [block] on an input of type [I], run in [scope], with a result of type [R].
 */
class DedupeJob<R, I>(
    scope: CoroutineScope,
    block: suspend (I?) -> R
)
