package com.obnerex.community.filepreview;

public final class R {

  private R() {}

  public static final class color {
    public static int purple_200 = 2131100462;
    public static int purple_500 = 2131100463;
    public static int purple_700 = 2131100464;
    public static int teal_200 = 2131100507;
    public static int teal_700 = 2131100508;
    public static int black = 2131099701;
    public static int white = 2131100523;

    private color() {}
  }

  public static final class drawable {
    public static int ic_close = 2131230896;
    public static int ic_download = 2131230901;
    public static int ic_pdf = 2131230919;
    public static int ic_share_file = 2131230929;

    private drawable() {}
  }

  public static final class id {
    public static int compose_container = 2131361956;
    public static int file_preview_root = 2131362034;

    private id() {}
  }

  public static final class layout {
    public static int fragment_file_preview = 2131558465;

    private layout() {}
  }

  public static final class string {
    public static int file_preview_app_name = 2131951796;
    public static int file_preview_close_button_content_description = 2131951797;
    public static int file_preview_download_file_content_description = 2131951798;
    public static int file_preview_error_download_file = 2131951799;
    public static int file_preview_opening_file = 2131951800;
    public static int file_preview_pdf_icon_content_description = 2131951801;
    public static int file_preview_pdf_image_content_description = 2131951802;
    public static int file_preview_share_button_content_description = 2131951803;

    private string() {}
  }
}
