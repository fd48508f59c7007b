package com.obnerex.community.prominentdisclosures;

public final class R {
  private R() {
  }

  public static final class dimen {
    public static int component_padding_normal = 2131165308;

    public static int component_padding_xsmall = 2131165309;

    public static int page_indicator_size = 2131166024;

    public static int spacer_size_normal = 2131166062;

    public static int spacer_size_small = 2131166063;

    public static int top_bar_component_height = 2131166072;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int baseline_account_circle_64 = 2131230841;

    public static int baseline_calendar_month_64 = 2131230842;

    public static int baseline_contact_page_64 = 2131230843;

    public static int baseline_location_on_64 = 2131230844;

    public static int baseline_mic_64 = 2131230845;

    public static int baseline_notifications_64 = 2131230846;

    public static int baseline_photo_camera_64 = 2131230847;

    private drawable() {
    }
  }

  public static final class string {
    public static int test_pd_disclosure_description = 2131952248;

    public static int test_pd_disclosure_title = 2131952249;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_CommunitiesAndroid = 2132017749;

    private style() {
    }
  }
}
