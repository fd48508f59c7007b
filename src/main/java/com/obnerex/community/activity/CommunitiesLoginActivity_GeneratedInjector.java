package com.obnerex.community.activity;

/**
 * Implemented by ActivityC, which injects any CommunitiesLoginActivity handed to it.
 */
public interface CommunitiesLoginActivity_GeneratedInjector {
  /** Injects the dependencies into the {@link CommunitiesLoginActivity}. */
  void injectCommunitiesLoginActivity(CommunitiesLoginActivity communitiesLoginActivity);
}
