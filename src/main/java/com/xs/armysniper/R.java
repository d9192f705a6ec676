package com.xs.armysniper;

public final class R {
  private R() { /* Uninstantiable. */ }

  public static final class drawable {
    private drawable() { /* Uninstantiable. */ }

    public static int dm_arrows = 0x7f050015;
    public static int dm_black = 0x7f050016;
    public static int dm_featureview_layout_admob_bg = 0x7f05001a;
    public static int dm_fullscreen_frame = 0x7f05001b;
    public static int dm_featured_game= 0x7f050017;
    public static int dm_featured_game_48= 0x7f050018;
    public static int dm_featureview_layout_admob_arraw= 0x7f050019;
    public static int ad_icon = 0x7f050000;
    public static int border = 0x7f050001;
    public static int ic_launcher_foreground = 0x7f05001e;
  }

  public static final class layout {
    private layout() { /* Uninstantiable. */ }

    public static int dm_featureview = 0x7f080003;
    public static int dm_featureview_layout = 0x7f080004;
    public static int dm_featureview_layout_icon = 0x7f080006;
    public static int dm_featureview_layout_admob = 0x7f080005;
    public static int dm_featureview_layout_small = 0x7f080007;
    public static int dm_fullscreen_small = 0x7f080008;
    public static int dm_moregames_layout = 0x7f080009;
    public static int dm_admob = 0x7f080002;
  }

  public static final class id {
    private id() { /* Uninstantiable. */ }

    public static int dm_fullscreen_framelayout = 0x7f060031;
    public static int dm_fullscreen_image = 0x7f060032;
    public static int dm_fullscreen_imagelayout = 0x7f060033;
    public static int dm_fullscreen_mask = 0x7f060034;
    public static int dm_fullscreen_relativelayout = 0x7f060035;
    public static int dm_moregames_linelayout = 0x7f060036;
    public static int dm_moregames_title = 0x7f060037;
    public static int dm_moregames_webview = 0x7f060038;
    public static int feature_companyname = 0x7f06003a;
    public static int feature_gamename = 0x7f06003b;
    public static int feature_image = 0x7f06003c;
    public static int featurebar = 0x7f06003e;
    public static int featureview = 0x7f06003f;
    public static int download_image = 0x7f060039;
    public static int feature_pic= 0x7f06003d;
    public static int adView = 0x7f060028;
    public static int location = 0x7f06004a;
    public static int title = 0x7f060063;
  }

  public static final class string {
    private string() { /* Uninstantiable. */ }

    public static int app_name = 0x7f0b0001;
    public static int game_name = 0x7f0b0015;
    public static int filter_title_viewplatform = 0x7f0b0014;
  }

  public static final class style{
    private style(){}
    public static int AppBaseTheme = 0x7f0c0000;
    public static int AppTheme = 0x7f0c0001;
  }

  public static final class color {
        private color() {
        }

        public static int ic_launcher_background = 0x7f03000d;
    }

  public static final class xml {
    private xml() { /* Uninstantiable. */ }
    public static int network_security_config = 0x7f0e0002;
  }

  public static final class mipmap {
    private mipmap() { /* Uninstantiable. */ }
    public static int ic_launcher = 0x7f090000;
  }
}
