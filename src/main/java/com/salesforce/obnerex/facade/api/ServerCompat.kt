/*
 * A configured server: its URL, two flags and a label.
 */
package com.salesforce.obnerex.facade.api

interface ServerCompat {
    val url: String
    val isLwr: Boolean
    val hasSlashS: Boolean
    val label: String
}
