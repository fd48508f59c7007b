/*
 * Holds a call-to-action button's text and background colors as strings, either of which may be
 * null.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.securitySdk.CtaButtonCompat

internal data class PublisherCtaButtonCompat(
    override val textColor: String?,
    override val backgroundColor: String?
) : CtaButtonCompat
