/*
 * Screen orientation set for the app on phones.
 */
package com.salesforce.mysalesforce.facade.api.orientation

interface DeviceOrientationCompat {
    val phone: OrientationCompat
}
