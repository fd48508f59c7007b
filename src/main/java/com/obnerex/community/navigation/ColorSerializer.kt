/*
 * Reads a color string into an Android color Int through Color.parseColor, while writing does
 * nothing.
 */
package com.obnerex.community.navigation

import android.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ColorSerializer: KSerializer<Int> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Color")
    override fun deserialize(decoder: Decoder) : Int {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse, which fails the decode.
        return Color.parseColor(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Int) {
        // Colors are only read; nothing is written.
    }
}
