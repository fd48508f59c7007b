package com.obnerex.community.app

import java.util.concurrent.atomic.AtomicInteger

object RequestCodes {
    private val next = AtomicInteger(1000)

    /**
     * A request code not handed out before in this process.
     */
    val tempRequestCode: Int
        get() = next.getAndIncrement()
}
