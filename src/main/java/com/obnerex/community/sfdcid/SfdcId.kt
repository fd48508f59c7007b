package com.obnerex.community.sfdcid

import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable

/**
 * The Salesforce.com database system provides **18-character case-safe IDs** (eg. `001D000000P4GgzIAF`) which make
 * filtering and searching a bit fancier than the regular 15-character global IDs (eg. `001D000000P4Ggz`).
 *
 * **SfdcId** is immutable and will convert 15-character IDs to 18-character IDs via the static [from]
 * method. There is no going back to a 15-character Id once that conversion has taken place.
 *
 * If the original ID supplied to [from] is the wrong length or an invalid ID, then an [IllegalArgumentException]
 * will be thrown. Due to inheriting from [CharSequence], an [SfdcId] can be used readily in [String.format]
 * statements as well as appear inline in string interpolations.
 *
 * @property id as String for use in code and visual consumption
 */
@Serializable(with = SfdcIdSerializer::class)
class SfdcId(val id: String) : CharSequence {

    override val length = id.length

    override fun get(index: Int) = id[index]

    override fun subSequence(startIndex: Int, endIndex: Int) = id.subSequence(startIndex, endIndex)

    /**
     * Compares the stored text exactly; only values built through from() are normalized to 18
     * characters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SfdcId
        if (id != other.id) return false
        return true
    }

    override fun hashCode() = id.hashCode()

    override fun toString() = id

    companion object {
        /**
         * Five alphanumerics, a '0' in the sixth place, then 12 or 9 more, so 18 or 15 characters
         * in all.
         */
        private val VALID_ID = Pattern.compile("^[0-9A-Za-z]{5}0([0-9A-Za-z]{12}|[0-9A-Za-z]{9})$")
        private val EMPTY = SfdcId.from("000000000000000")

        /**
         * Validates a 15- or 18-character id and builds its 18-character case-safe form.
         * A 15-character id gets the three-character checksum suffix appended.
         *
         * @throws IllegalArgumentException if the id has the wrong length, format or checksum
         */
        @JvmStatic
        fun from(text: CharSequence): SfdcId {
            val id: String = text.toString().trim()
            if (id.length !in setOf(15, 18) || !VALID_ID.matcher(id).matches()) {
                throw IllegalArgumentException("Invalid id: $id")
            }
            // The checksum is always rebuilt from the first 15 characters; an 18-character input's
            // suffix is only compared against it.
            val global = if (id.length == 18) id.substring(0, 15) else id
            val suffix =
                (0..2).joinToString("") {
                    var bitwise = 0
                    for (i in 0..4) {
                        val charAt: Char = global[it * 5 + i]
                        if (charAt in ('A'..'Z')) {
                            //Add 1<<i.
                            bitwise += 1 shl i
                        }
                    }
                    if (bitwise <= 25) {
                        (65 + bitwise).toChar()
                    } else {
                        (22 + bitwise).toChar()
                    }.toString()
                }
            val sfdcId = global + suffix
            // An 18-character id whose letters were re-cased no longer matches its suffix and is
            // rejected.
            if (id.length == 18 && id != sfdcId) {
                // The checksum suffix does not match the capitalization of the id.
                throw IllegalArgumentException("Invalid id: $id")
            }
            return SfdcId(sfdcId)
        }

        @JvmStatic
        fun fromNullable(text: CharSequence?) = text?.let { from(it) }

        @JvmStatic
        fun empty(): SfdcId = EMPTY
    }
}
