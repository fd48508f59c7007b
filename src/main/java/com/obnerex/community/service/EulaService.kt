package com.obnerex.community.service

import android.content.Context
import java.net.URI
import kotlinx.coroutines.flow.Flow

/**
 * The end-user licence agreement: its current version and text, and whether the user still has to
 * accept it.
 */
interface EulaService {
    var eulaVersion: Int
    var eulaHtml: URI

    fun shouldAcceptEula(context: Context): Flow<Boolean>

    suspend fun acceptEula(context: Context)
}
