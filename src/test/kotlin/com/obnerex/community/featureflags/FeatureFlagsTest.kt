/*
 * Tests FeatureFlagsImpl over the app's SQLite flag cache. start builds an instance from the SQL
 * driver, the bundled default JSON and the flag scopes, and calling start twice over the same
 * database stands in for a restart. Values come from in-memory overrides first, then the cache
 * written by updateFlags, then the JSON defaults, as the clearMemory and clearCache steps show.
 */
package com.obnerex.community.featureflags

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager
import com.obnerex.community.featureflags.datasource.FeatureFlagDataSource
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule
import com.obnerex.community.json.jsonMapper
import com.obnerex.community.service.PlayPubFeatureService
import com.obnerex.community.service.toFeatureMap
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** A new FeatureFlagsImpl over the app's SQLite cache file, as a fresh start of the app builds it. */
    private fun start(): FeatureFlagsImpl {
        val database = FeatureFlagDatabaseManager(FeatureFlagSqlModule.provideSqlDriver(context)).database
        val json = context.assets.open(LibraryFeatureFlagsService.jsonFilePath).bufferedReader().use { it.readText() }
        return FeatureFlagsImpl(FeatureFlagsModule.provideFeatureFlagCache(database), json, FeatureFlagsService.featureFlagScopes)
    }

    @Test
    fun publisherFlagsPersistAcrossRestartsAndOverridesWinUntilCleared() {
        val flags = start()
        // One value per FeatureFlagName, in the enum's entry order, named by its key.
        assertEquals(FeatureFlagName.entries.map { it.key }, flags.values.value.map { it.name })
        assertFalse(flags.getValue(FeatureFlagName.ENHANCED_DOWNLOADS))
        // Nothing has been written yet, so every flag reads from the JSON defaults.
        assertFalse(flags.isCacheAvailable())

        val config = mapOf(
            "orgId" to JsonPrimitive("00D000000000001"),
            "featureFlags" to buildJsonObject { put("EnhancedDownloads", true); put("PdfRender", true) },
        )
        // The config nests the flags under featureFlags beside orgId; PdfRender reads true at once
        // on the same instance.
        flags.updateFlags(FeatureFlagDataSource.HybridManagerGate, config)
        assertTrue(flags.getValue(FeatureFlagName.PDF_RENDER))

        val restarted = start()
        assertTrue(restarted.isCacheAvailable())
        assertTrue(restarted.getValue(FeatureFlagName.ENHANCED_DOWNLOADS))
        // LandscapeMode was not in the config, so it keeps its default.
        assertFalse(restarted.getValue(FeatureFlagName.LANDSCAPE_MODE))

        // The override shows in the values flow as well as in getValue.
        restarted.setInMemoryValue(FeatureFlagName.ENHANCED_DOWNLOADS, false)
        assertFalse(restarted.values.value.first { it.name == "EnhancedDownloads" }.isEnabled)
        restarted.clearMemory()
        assertTrue(restarted.getValue(FeatureFlagName.ENHANCED_DOWNLOADS))

        // With the cache cleared and no overrides left, EnhancedDownloads falls back to its
        // default, false.
        restarted.clearCache()
        assertFalse(restarted.isCacheAvailable())
        assertFalse(restarted.getValue(FeatureFlagName.ENHANCED_DOWNLOADS))
    }

    @Test
    fun clientFeaturesListTheThreeFeaturesWithTheirFlags() {
        // PlayPubFeatureService reads the flags through this global, so it must be set before
        // toFeatureMap runs.
        LibraryFeatureFlagsService.featureFlags = start()
        // updateGaterFlags takes the flags as a flat map, without the featureFlags wrapper that
        // updateFlags reads.
        LibraryFeatureFlagsService.updateGaterFlags(
            FeatureFlagDataSource.HybridManagerGate, mapOf("EnhancedDownloads" to JsonPrimitive(true)),
        )
        // Only isEnhancedDownloadEnabled follows the flag set above. forceAppUpdate and
        // skipNativeConfigFromHam are expected as true and false without any flag set here, and
        // the keys must come in this order.
        assertEquals(
            """{"forceAppUpdate":{"enabled":true},"isEnhancedDownloadEnabled":{"enabled":true},"skipNativeConfigFromHam":{"enabled":false}}""",
            jsonMapper().encodeToString(toFeatureMap(PlayPubFeatureService.features)),
        )
    }
}
