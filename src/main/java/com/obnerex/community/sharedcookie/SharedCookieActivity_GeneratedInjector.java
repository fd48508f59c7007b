/*
 * Declares the method a component implements to inject dependencies into a SharedCookieActivity.
 */
package com.obnerex.community.sharedcookie;

public interface SharedCookieActivity_GeneratedInjector {
  void injectSharedCookieActivity(SharedCookieActivity sharedCookieActivity);
}
