/*
 * Dagger module that binds FeatureFlagsService to the AppServices object as a singleton.
 */
package com.obnerex.community.hilt

import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.service.AppServices

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object FeatureFlagsModule {
    @Provides
    @Singleton
    fun provideFeatureFlagsService(): FeatureFlagsService = AppServices
}
