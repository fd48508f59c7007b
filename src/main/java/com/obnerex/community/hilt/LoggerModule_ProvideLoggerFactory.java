/*
 * Adapts a CommunityLogger into the Logger type through LoggerModule.INSTANCE. It takes the logger
 * from a provider on each get(), so the redactor, logger and adapter chain is resolved in that
 * order.
 */
package com.obnerex.community.hilt;

import com.obnerex.community.data.Logger;
import com.obnerex.community.logging.CommunityLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggerModule_ProvideLoggerFactory implements Factory<Logger> {
  /**
   * Keeping a provider lets each get() pull the current CommunityLogger rather than one captured
   * when the factory is built.
   */
  private final Provider<CommunityLogger> communityLoggerProvider;

  public LoggerModule_ProvideLoggerFactory(Provider<CommunityLogger> communityLoggerProvider) {
    this.communityLoggerProvider = communityLoggerProvider;
  }

  @Override
  public Logger get() {
    return provideLogger(communityLoggerProvider.get());
  }

  public static LoggerModule_ProvideLoggerFactory create(
      Provider<CommunityLogger> communityLoggerProvider) {
    return new LoggerModule_ProvideLoggerFactory(communityLoggerProvider);
  }

  public static Logger provideLogger(CommunityLogger communityLogger) {
    // A null Logger from the module raises an exception here.
    return Preconditions.checkNotNullFromProvides(LoggerModule.INSTANCE.provideLogger(communityLogger));
  }
}
