/*
 * Backs the flag SDK's Cache interface with FeatureFlagQueries, where each method runs one query
 * and reads its single optional result. remove, save and hasValues turn that result into a
 * Boolean, and report true only for a positive count.
 */
package com.obnerex.community.featureflags

import com.obnerex.community.featureflags.data.FeatureFlagQueries
import com.salesforce.mobile.extension.sdk.api.cache.Cache

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A caching implementation for [FeatureFlagsImpl]
 */
@Singleton
public class FeatureFlagCache @Inject constructor(
    private val queries: FeatureFlagQueries,
) : Cache {
    override fun clear() {
        queries.clear()
    }

    /**
     * Returns null when no row matches key.
     */
    override fun load(key: String): ByteArray? {
        return queries.load(key).executeAsOneOrNull()?.data_
    }

    override fun remove(key: String): Boolean {
        // A null result counts as 0, so a missing count reads as false.
        return queries.remove(key).executeAsOneOrNull() ?: 0L > 0L
    }

    override fun save(data: ByteArray, key: String): Boolean {
        return queries.save(key, data).executeAsOneOrNull() ?: 0L > 0L
    }

    /**
     * Does this cache have values to emit from
     */
    public fun hasValues(): Boolean {
        return queries.hasFlags().executeAsOneOrNull() ?: 0L > 0L
    }
}
