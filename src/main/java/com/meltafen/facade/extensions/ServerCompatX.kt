/*
 * Bundles a server's URL, label and two boolean flags into a ServerCompat value.
 */
package com.meltafen.facade.extensions

import com.salesforce.obnerex.facade.api.ServerCompat

data class ServerCompatX(override val url: String, override val isLwr: Boolean, override val hasSlashS: Boolean, override val label: String) : ServerCompat
