/*
 * Lets DataStore store the app's facade metadata message: stored bytes are parsed as that
 * protobuf, and bytes that do not parse turn into DataStore's CorruptionException; writing puts
 * the message back as it is.
 */
package com.obnerex.community.facade

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import java.io.InputStream
import java.io.OutputStream

object FacadeSerializer : Serializer<FacadeV4.MobilePublisherAppMetadata> {
    /**
     * DataStore returns this when no facade.pb exists yet.
     */
    override val defaultValue: FacadeV4.MobilePublisherAppMetadata = FacadeV4.MobilePublisherAppMetadata.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): FacadeV4.MobilePublisherAppMetadata {
        try {
            return FacadeV4.MobilePublisherAppMetadata.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            // CorruptionException, unlike a plain parse error, is what DataStore treats as corrupt
            // data, so a configured corruption handler can replace the file instead of every read
            // failing.
            throw CorruptionException("Cannot read protobuf file.", e)
        }
    }

    override suspend fun writeTo(t: FacadeV4.MobilePublisherAppMetadata, output: OutputStream) {
        return t.writeTo(output)
    }
}
