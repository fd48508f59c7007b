/*
 * Groups optional font and color settings into one UI customization value.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.securitySdk.ColorsCompat
import com.salesforce.mysalesforce.facade.api.securitySdk.FontsCompat
import com.salesforce.mysalesforce.facade.api.securitySdk.UiCustomizationCompat

/**
 * Neither part has a default, so both must be given, even if null, and equality compares both.
 */
internal data class PublisherUiCustomizationCompat(
    override val fonts: FontsCompat?,
    override val colors: ColorsCompat?
) : UiCustomizationCompat
