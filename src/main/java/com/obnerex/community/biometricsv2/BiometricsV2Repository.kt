package com.obnerex.community.biometricsv2

import androidx.datastore.core.DataStore
import com.obnerex.community.proto.GlobalData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The user's biometrics V2 enrolment, kept in the app's GlobalData store.
 */
class BiometricsV2Repository(private val dataStore: DataStore<GlobalData>) {

    fun biometricsV2EnrollmentStatus(): Flow<GlobalData.BiometricsV2EnrollmentStatus> =
        dataStore.data.map { it.biometricsV2EnrollmentStatus }

    suspend fun persistBiometricsV2Enrollment(status: GlobalData.BiometricsV2EnrollmentStatus) {
        dataStore.updateData { it.toBuilder().setBiometricsV2EnrollmentStatus(status).build() }
    }
}
