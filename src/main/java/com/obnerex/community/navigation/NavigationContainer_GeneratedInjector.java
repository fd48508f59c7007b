/*
 * Declares the method a component implements to inject dependencies into a NavigationContainer.
 */
package com.obnerex.community.navigation;

public interface NavigationContainer_GeneratedInjector {
  void injectNavigationContainer(NavigationContainer navigationContainer);
}
