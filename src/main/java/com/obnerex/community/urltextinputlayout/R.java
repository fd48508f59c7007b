package com.obnerex.community.urltextinputlayout;

public final class R {
  private R() {
  }

  public static final class string {
    public static int helper_text_required = 2131951825;

    public static int slashS_absent_text = 2131952221;

    public static int slashS_present_text = 2131952222;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_UrlTextInputLayout = 2132017840;

    private style() {
    }
  }
}
