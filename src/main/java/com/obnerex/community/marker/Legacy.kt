package com.obnerex.community.marker

/**
 * Marks a marker kept from an older naming of events.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Legacy
