/*
 * Gives an existing FeedbackActivity its Logger: injectMembers reads one value from the provider
 * held since construction and passes it to the static injectLogger, which assigns the activity's
 * logger field directly.
 */
package com.obnerex.community.activity;

import com.obnerex.community.data.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<Logger> loggerProvider;

  public FeedbackActivity_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<Logger> loggerProvider) {
    return new FeedbackActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(FeedbackActivity instance, Logger logger) {
    instance.logger = logger;
  }
}
