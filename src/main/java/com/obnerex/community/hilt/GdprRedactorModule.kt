/*
 * Dagger module providing one GdprRedactor, built with a non-redacted length of 4 anchored at END
 * and with user-ids-only redaction turned on.
 */
package com.obnerex.community.hilt

import com.obnerex.community.sfdcid.GdprRedactor

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object GdprRedactorModule {
    @Provides
    @Singleton
    fun provideGdprRedactor(): GdprRedactor = GdprRedactor.builder()
        .nonRedactedLength(4)
        .anchorNonRedacted(GdprRedactor.Anchor.END)
        .redactUserIdsOnly(true)
        .build()
}
