/*
 * Declares the method a component implements to inject dependencies into a
 * CommunityWebViewFragment.
 */
package com.obnerex.community.navigation;

public interface CommunityWebViewFragment_GeneratedInjector {
  void injectCommunityWebViewFragment(CommunityWebViewFragment communityWebViewFragment);
}
