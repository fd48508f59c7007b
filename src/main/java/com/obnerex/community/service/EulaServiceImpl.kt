/*
 * Decides whether the EULA needs accepting by comparing eulaVersion with the version saved in the
 * globalData store, and saves eulaVersion there on acceptance. Set eulaVersion first, since both
 * methods read it when they run.
 */
package com.obnerex.community.service

import android.content.Context

import com.obnerex.community.datastore.globalData
import com.obnerex.community.proto.GlobalData

import java.net.URI

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EulaServiceImpl : EulaService {
    override var eulaVersion: Int = 0
    override var eulaHtml: URI = URI("")

    override fun shouldAcceptEula(context: Context): Flow<Boolean> {
        // Example: stored 2 and eulaVersion 3 emit true; once acceptEula stores 3, the store emits
        // again and the flow gives false.
        return context.globalData.data.map { globalData: GlobalData ->
            globalData.lastEulaVersionAccepted < eulaVersion
        }
    }

    override suspend fun acceptEula(context: Context) {
        context.globalData.updateData { globalData ->
            globalData.toBuilder()
                .setLastEulaVersionAccepted(eulaVersion)
                .build()
        }
    }
}
