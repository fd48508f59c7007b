/*
 * Converts the GlobalData protobuf to and from bytes for a DataStore, using the message's default
 * instance when no data exists.
 */
package com.obnerex.community.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.obnerex.community.proto.GlobalData
import java.io.InputStream
import java.io.OutputStream

object GlobalDataSerializer : Serializer<GlobalData> {
    override val defaultValue: GlobalData = GlobalData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): GlobalData {
        try {
            return GlobalData.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read protobuf file.", e)
        }
    }

    override suspend fun writeTo(t: GlobalData, output: OutputStream) {
        return t.writeTo(output)
    }
}
