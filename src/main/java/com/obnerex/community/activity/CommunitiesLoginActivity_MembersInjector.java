/*
 * Sets the logger field of an existing CommunitiesLoginActivity. injectMembers takes one Logger
 * from the provider stored at construction and passes it to the static injectLogger, which only
 * assigns the field and can also be called with a Logger obtained another way.
 */
package com.obnerex.community.activity;

import com.obnerex.community.data.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunitiesLoginActivity_MembersInjector implements MembersInjector<CommunitiesLoginActivity> {
  private final Provider<Logger> loggerProvider;

  public CommunitiesLoginActivity_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CommunitiesLoginActivity> create(Provider<Logger> loggerProvider) {
    return new CommunitiesLoginActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(CommunitiesLoginActivity instance) {
    // A new get call is made on every injection, so whether two activities share one Logger
    // depends on how that provider is scoped.
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(CommunitiesLoginActivity instance, Logger logger) {
    instance.logger = logger;
  }
}
