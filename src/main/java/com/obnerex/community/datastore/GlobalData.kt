package com.obnerex.community.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.obnerex.community.proto.GlobalData

/**
 * The app-wide settings file (EULA acceptance, biometrics v2 enrolment), one per process.
 */
val Context.globalData: DataStore<GlobalData> by dataStore(
    fileName = "global_data.pb",
    serializer = GlobalDataSerializer,
)
