package com.obnerex.community.activity;

/**
 * Implemented by ActivityC, which injects any FeedbackActivity handed to it.
 */
public interface FeedbackActivity_GeneratedInjector {
  /** Injects the dependencies into the {@link FeedbackActivity}. */
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
