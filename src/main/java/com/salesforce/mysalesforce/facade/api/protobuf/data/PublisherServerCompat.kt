/*
 * Carries a server's URL, its label and two boolean flags as one immutable value.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.ServerCompat

internal data class PublisherServerCompat(
    override val url: String,
    override val isLwr: Boolean,
    override val hasSlashS: Boolean,
    override val label: String
) : ServerCompat
