/*
 * Wraps one phone orientation value as a device orientation.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.orientation.DeviceOrientationCompat
import com.salesforce.mysalesforce.facade.api.orientation.OrientationCompat

/**
 * Only the phone orientation is stored, and it cannot be null.
 */
internal data class PublisherOrientationCompat(
    override val phone: OrientationCompat,
) : DeviceOrientationCompat
