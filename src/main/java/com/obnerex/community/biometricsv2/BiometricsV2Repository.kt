/*
 * Reads and writes two values in the GlobalData proto store: the biometrics v2 enrolment status
 * and how many enrolment dialogs have been shown. Reads are flows that emit again after each store
 * change. Writes go through updateData.
 */
package com.obnerex.community.biometricsv2

import androidx.datastore.core.DataStore
import com.obnerex.community.proto.GlobalData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Biometrics v2 enrolment, kept in the GlobalData store so that it outlives the session.
 */
class BiometricsV2Repository(private val dataStore: DataStore<GlobalData>) {

    /**
     * Emits the stored status, then emits again each time the store changes.
     */
    fun biometricsV2EnrollmentStatus(): Flow<GlobalData.BiometricsV2EnrollmentStatus> =
        dataStore.data.map { it.biometricsV2EnrollmentStatus }

    suspend fun persistBiometricsV2Enrollment(status: GlobalData.BiometricsV2EnrollmentStatus) {
        // Replaces only the status field, and every other GlobalData field is kept.
        dataStore.updateData { it.toBuilder().setBiometricsV2EnrollmentStatus(status).build() }
    }

    /**
     * The enrolment dialog is offered at most [MAX_ENROLLMENT_DIALOG_COUNT] times.
     */
    fun shouldShowEnrollmentDialog(): Flow<Boolean> =
        dataStore.data.map { it.biometricsV2EnrollmentDialogCount < MAX_ENROLLMENT_DIALOG_COUNT }

    /**
     * The read and the write happen inside one updateData call, so concurrent increments are
     * applied one after another and none is lost.
     */
    suspend fun incrementEnrollmentDialogCounter() {
        dataStore.updateData {
            // From a count of 0, three calls reach 3, and shouldShowEnrollmentDialog then emits
            // false.
            it.toBuilder().setBiometricsV2EnrollmentDialogCount(it.biometricsV2EnrollmentDialogCount + 1).build()
        }
    }

    companion object {
        const val MAX_ENROLLMENT_DIALOG_COUNT = 3
    }
}
