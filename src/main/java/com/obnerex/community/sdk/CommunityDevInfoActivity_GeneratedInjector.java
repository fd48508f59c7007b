/*
 * Declares the method a component implements to inject dependencies into a
 * CommunityDevInfoActivity.
 */
package com.obnerex.community.sdk;

public interface CommunityDevInfoActivity_GeneratedInjector {
  void injectCommunityDevInfoActivity(CommunityDevInfoActivity communityDevInfoActivity);
}
