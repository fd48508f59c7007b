/*
 * Contract that exposes a FeatureFlagDatabase and a close step that may throw IOException.
 */
package com.obnerex.community.featureflags.database

import com.obnerex.community.featureflag.data.FeatureFlagDatabase

import java.io.IOException

interface DatabaseManager {
    val database: FeatureFlagDatabase

    @Throws(IOException::class)
    fun close()
}
