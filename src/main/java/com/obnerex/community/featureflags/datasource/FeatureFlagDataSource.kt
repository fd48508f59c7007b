package com.obnerex.community.featureflags.datasource

/**
 * Records where a flag value came from.
 */
enum class FeatureFlagDataSource {

    /**
     * Feature flags retrieved from the hybrid manager gate
     */
    HybridManagerGate,

    /**
     * Local feature flags from the build confiuration
     */
    BuilderConfig
}
