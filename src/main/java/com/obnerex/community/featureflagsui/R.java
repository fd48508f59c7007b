package com.obnerex.community.featureflagsui;

public final class R {

  private R() {}

  public static final class layout {
    public static int feature_flags_screen = 2131558456;
    public static int feature_flags_item = 2131558455;

    private layout() {}
  }

  public static final class id {
    public static int title = 2131362417;
    public static int featureFlags = 2131362032;

    private id() {}
  }

  public static final class string {
    public static int featureFlagsHalfSheetTitle = 2131951778;

    private string() {}
  }
}
