/*
 * Checks SfdcId.from and SfdcId serialization. A 15-character id gains a three-character suffix
 * and equals the 18-character form. An id of the wrong length, or an 18-character id with changed
 * letter case, throws IllegalArgumentException. Through jsonMapper, an id is read from and written
 * as a plain string, and unknown keys are ignored.
 */
package com.obnerex.community.sfdcid

import com.obnerex.community.json.jsonMapper
import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SfdcIdTest {
    @Serializable
    data class Record(val id: SfdcId)

    @Test
    fun fifteenCharacterIdGetsItsCaseSafeSuffix() {
        /**
         * 15 characters plus the 3-character suffix give the 18-character id.
         */
        assertEquals("001D000000P4GgzIAF", SfdcId.from("001D000000P4Ggz").id)
        assertEquals(SfdcId.from("001D000000P4Ggz"), SfdcId.from("001D000000P4GgzIAF"))
    }

    @Test
    fun wrongLengthOrRecasedIdIsRejected() {
        assertThrows(IllegalArgumentException::class.java) { SfdcId.from("001D000000P4G") }
        // The letters are the same as the accepted 18-character id, but with Ggz in capitals; from
        // rejects it.
        assertThrows(IllegalArgumentException::class.java) { SfdcId.from("001D000000P4GGZIAF") }
    }

    @Test
    fun serializesAsPlainStringAndIgnoresUnknownKeys() {
        val json = jsonMapper()
        // The other key is not in Record, so decoding works only because the mapper ignores
        // unknown keys.
        val record = json.decodeFromString(Record.serializer(), """{"id":"001D000000P4Ggz","other":1}""")
        assertEquals("001D000000P4GgzIAF", record.id.id)
        assertEquals("""{"id":"001D000000P4GgzIAF"}""", json.encodeToString(Record.serializer(), record))
    }
}
