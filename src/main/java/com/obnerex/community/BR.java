/*
 * Integer ids for bindable property names; InnerBrLookup in the mapper maps the same numbers back,
 * with 6 and 7 left unused.
 */
package com.obnerex.community;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int featureFlag = 2;

  public static final int menuItem = 3;

  public static final int navigator = 4;

  public static final int scene = 5;

  public static final int viewModel = 8;
}
