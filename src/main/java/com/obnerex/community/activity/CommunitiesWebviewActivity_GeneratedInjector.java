package com.obnerex.community.activity;

/**
 * Implemented by ActivityC, which injects any CommunitiesWebviewActivity handed to it.
 */
public interface CommunitiesWebviewActivity_GeneratedInjector {
  /** Injects the dependencies into the {@link CommunitiesWebviewActivity}. */
  void injectCommunitiesWebviewActivity(CommunitiesWebviewActivity communitiesWebviewActivity);
}
