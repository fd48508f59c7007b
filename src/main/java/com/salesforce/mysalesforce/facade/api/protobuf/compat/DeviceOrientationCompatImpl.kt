package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation
import com.salesforce.mysalesforce.facade.api.orientation.DeviceOrientationCompat
import com.salesforce.mysalesforce.facade.api.orientation.OrientationCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherOrientationCompat

private val orientationMap: Map<Orientation, OrientationCompat> =
    mapOf(
        Orientation.LANDSCAPE to OrientationCompat.LANDSCAPE,
        Orientation.PORTRAIT to OrientationCompat.PORTRAIT,
        Orientation.LANDSCAPE_AND_PORTRAIT to OrientationCompat.LANDSCAPE_AND_PORTRAIT
    )

/**
 * This is the reverse of orientationMap and relies on its values being distinct; a repeated value
 * would overwrite an earlier key.
 */
private val compatMap = LinkedHashMap<OrientationCompat, Orientation>().apply {
    for ((key, value) in orientationMap) this[value] = key
}

/**
 * Only the first known phone entry is read (unknown values are passed over), and a list with none
 * falls back to PORTRAIT.
 */
fun DeviceOrientation.asCompat(): DeviceOrientationCompat {
    return PublisherOrientationCompat(this.phoneList.firstNotNullOfOrNull { orientationMap[it] } ?: OrientationCompat.PORTRAIT)
}

/**
 * A single phone entry is written, so any extra entries are lost on a round trip.
 */
fun DeviceOrientationCompat.asProto(): DeviceOrientation {
    val orientation = phone.asProto()

    return DeviceOrientation.newBuilder()
        .addPhone(orientation).build()
}

/**
 * Any Orientation outside the three mapped values throws here; DeviceOrientation.asCompat above
 * passes such values over instead.
 */
fun Orientation.asCompat(): OrientationCompat {
    return orientationMap[this]
        ?: throw IllegalArgumentException("Unknown Orientation: $this")
}

fun OrientationCompat.asProto(): Orientation {
    return compatMap[this]
        ?: throw IllegalArgumentException("Unknown OrientationCompat: $this")
}
