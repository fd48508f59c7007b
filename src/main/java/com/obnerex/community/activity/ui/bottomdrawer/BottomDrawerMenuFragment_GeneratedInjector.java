package com.obnerex.community.activity.ui.bottomdrawer;

/**
 * Implemented by FragmentC, which injects any BottomDrawerMenuFragment handed to it.
 */
public interface BottomDrawerMenuFragment_GeneratedInjector {
  /** Injects the dependencies into the {@link BottomDrawerMenuFragment}. */
  void injectBottomDrawerMenuFragment(BottomDrawerMenuFragment bottomDrawerMenuFragment);
}
