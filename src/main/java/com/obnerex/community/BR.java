package com.obnerex.community;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int viewModel = 8;
}
