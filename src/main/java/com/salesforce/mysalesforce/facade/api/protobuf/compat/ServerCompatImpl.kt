/*
 * Copies a server's URL, LWR flag, slash-s flag and label one-to-one between protobuf and
 * ServerCompat; every field is non-null, so each is always written.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.Server
import com.salesforce.mysalesforce.facade.api.ServerCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherServerCompat

fun Server.asCompat(): ServerCompat = PublisherServerCompat(url, isLwr, hasSlashS, label)

fun ServerCompat.asProto(): Server = Server.newBuilder()
    .setUrl(url)
    .setIsLwr(isLwr)
    .setHasSlashS(hasSlashS)
    .setLabel(label)
    .build()
