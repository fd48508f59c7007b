/*
 * Lets a component inject an existing CommunitiesApp; SingletonC implements it.
 */
package com.obnerex.community.app;

public interface CommunitiesApp_GeneratedInjector {
  void injectCommunitiesApp(CommunitiesApp communitiesApp);
}
