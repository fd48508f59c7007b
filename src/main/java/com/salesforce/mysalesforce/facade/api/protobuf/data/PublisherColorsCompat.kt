/*
 * Exposes an optional call-to-action button style through ColorsCompat; ctaButton may be null.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.securitySdk.ColorsCompat
import com.salesforce.mysalesforce.facade.api.securitySdk.CtaButtonCompat

internal data class PublisherColorsCompat(
    override val ctaButton: CtaButtonCompat?
) : ColorsCompat
