package com.obnerex.community.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.obnerex.community.proto.GlobalData

/**
 * The app-wide settings file, one per process (DataStore allows a single instance per file).
 */
val Context.globalData: DataStore<GlobalData> by dataStore(
    fileName = "global_data.pb",
    serializer = GlobalDataSerializer
)
