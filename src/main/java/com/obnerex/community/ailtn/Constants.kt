package com.obnerex.community.ailtn

/**
 * How long the loader waits for the site to send its native navigation JSON (webAppBootstrapDone), in ms.
 */
const val NAVIGATION_BOOTSTRAP_TIMEOUT = 10_000L
