@file:JvmName("MainViewModelKt")

package com.obnerex.community.activity.model

import com.obnerex.community.data.Logger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

// Logs each emitted value, and logs a failed check when the flow completes with an error
internal fun <T> Flow<T>.logCheck(name: String, logger: Logger): Flow<T> =
    onEach {
            // Runs for every emitted value, not just the first.
            logger.i("$name check succeeded: $it")
        }
        .onCompletion {
            // The cause is also non-null when the flow is cancelled, so cancellation is logged as
            // false too.
            if (it != null) {
                logger.i("$name check succeeded: false")
            }
        }
