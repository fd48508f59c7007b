/*
 * Ids of the binding variables, read by setVariable and the mapper's lookup.
 */
package com.obnerex.community.featureflagsui;

public class BR {
  public static int _all = 0;

  public static int featureFlag = 2;

  public static int viewModel = 8;
}
