package com.obnerex.community.hilt

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The network services are built by GlobalServices; the component installs this module, which binds nothing of its own.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule
