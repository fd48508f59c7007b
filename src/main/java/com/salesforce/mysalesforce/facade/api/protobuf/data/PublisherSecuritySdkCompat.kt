/*
 * Pairs an enabled flag with optional UI customization for the security settings interface.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.SecuritySdkCompat
import com.salesforce.mysalesforce.facade.api.securitySdk.UiCustomizationCompat

/**
 * uiCustomization has no default, so callers must pass null when it is absent.
 */
internal data class PublisherSecuritySdkCompat(
    override val enabled: Boolean,
    override val uiCustomization: UiCustomizationCompat?
) : SecuritySdkCompat
