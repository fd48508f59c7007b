/*
 * Builds a CommunityLogger from a GdprRedactor through LoggerModule.INSTANCE. The redactor arrives
 * through a provider and is resolved on each get(). The resulting logger in turn feeds
 * LoggerModule_ProvideLoggerFactory.
 */
package com.obnerex.community.hilt;

import com.obnerex.community.logging.CommunityLogger;
import com.obnerex.community.sfdcid.GdprRedactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggerModule_ProvideCommunityLoggerFactory implements Factory<CommunityLogger> {
  /**
   * A new factory is made per create() call, since it keeps this provider; unlike the stateless
   * factories, there is no shared holder.
   */
  private final Provider<GdprRedactor> redactorProvider;

  public LoggerModule_ProvideCommunityLoggerFactory(Provider<GdprRedactor> redactorProvider) {
    this.redactorProvider = redactorProvider;
  }

  @Override
  public CommunityLogger get() {
    // The redactor is fetched first and passed to the module, so any redactor failure surfaces
    // before logger construction.
    return provideCommunityLogger(redactorProvider.get());
  }

  public static LoggerModule_ProvideCommunityLoggerFactory create(
      Provider<GdprRedactor> redactorProvider) {
    return new LoggerModule_ProvideCommunityLoggerFactory(redactorProvider);
  }

  public static CommunityLogger provideCommunityLogger(GdprRedactor redactor) {
    // A null logger from the module throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(LoggerModule.INSTANCE.provideCommunityLogger(redactor));
  }
}
