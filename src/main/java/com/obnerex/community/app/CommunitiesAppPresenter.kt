package com.obnerex.community.app

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.obnerex.community.facade.FacadeSerializer
import com.salesforce.mobile.publisher.facade.v4.FacadeV4

/**
 * Declared once at top level so only one DataStore opens facade.pb, since two active on one file
 * fail.
 */
private val Context.facadeDataStore: DataStore<FacadeV4.MobilePublisherAppMetadata> by dataStore(
    fileName = "facade.pb",
    serializer = FacadeSerializer
)
