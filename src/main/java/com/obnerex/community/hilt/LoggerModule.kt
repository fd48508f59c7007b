/*
 * Dagger module that builds a singleton CommunityLogger from the injected GdprRedactor and
 * registers it through AppServices.bindLogger as it is created.
 */
package com.obnerex.community.hilt

import com.obnerex.community.data.Logger
import com.obnerex.community.logging.CommunityLogger
import com.obnerex.community.service.AppServices
import com.obnerex.community.sfdcid.GdprRedactor

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object LoggerModule {
    @Provides
    @Singleton
    fun provideCommunityLogger(redactor: GdprRedactor): CommunityLogger = CommunityLogger(redactor).also(AppServices::bindLogger)

    /**
     * Requests for Logger receive that same singleton CommunityLogger, so bindLogger runs only
     * once per component.
     */
    @Provides
    @Singleton
    fun provideLogger(communityLogger: CommunityLogger): Logger = communityLogger
}
