package com.obnerex.community.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.obnerex.community.proto.GlobalData

/**
 * The app's kept state, in files/datastore/global_data.pb.
 */
val Context.globalData: DataStore<GlobalData> by dataStore(fileName = "global_data.pb", serializer = GlobalDataSerializer)
