/*
 * Fills a CommunityWebViewFragment's logger field. injectMembers asks the provider for a Logger on
 * each call and passes it to the static injectLogger, which can also be called directly with a
 * Logger already in hand.
 */
package com.obnerex.community.navigation;

import com.obnerex.community.data.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityWebViewFragment_MembersInjector implements MembersInjector<CommunityWebViewFragment> {
  private final Provider<Logger> loggerProvider;

  public CommunityWebViewFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CommunityWebViewFragment> create(Provider<Logger> loggerProvider) {
    return new CommunityWebViewFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(CommunityWebViewFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(CommunityWebViewFragment instance, Logger logger) {
    // Writes the field directly, so logger must not be private in CommunityWebViewFragment.
    instance.logger = logger;
  }
}
