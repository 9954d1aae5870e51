package com.lorbelio.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    public static int bg=0x7f050021;
    public static int brand=0x7f050022;
    public static int brand_2=0x7f050023;
    public static int ic_launcher_background_end=0x7f050038;
    public static int ic_launcher_background_start=0x7f050039;
    public static int widget_card_bg=0x7f05005e;
    public static int widget_expense=0x7f05005f;
    public static int widget_line=0x7f050060;
    public static int widget_pill_bg=0x7f050061;
    public static int widget_sub=0x7f050062;
    public static int widget_text=0x7f050063;
    public static int widget_text_2=0x7f050064;
    public static int widget_track=0x7f050065;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background=0x7f07005d;
    public static int ic_widget_plus=0x7f07005e;
    public static int ic_widget_refresh=0x7f07005f;
    public static int widget_card=0x7f070070;
    public static int widget_circle_btn=0x7f070071;
    public static int widget_pill_brand=0x7f070072;
    public static int widget_pill_ghost=0x7f070073;
    public static int widget_progress=0x7f070074;

    private drawable() {}
  }

  public static final class id {
    public static int w_add_text=0x7f0800b2;
    public static int w_app_name=0x7f0800b3;
    public static int w_btn_add=0x7f0800b4;
    public static int w_btn_refresh=0x7f0800b5;
    public static int w_budget_hint=0x7f0800b6;
    public static int w_chart=0x7f0800b7;
    public static int w_period_amount=0x7f0800b8;
    public static int w_period_label=0x7f0800b9;
    public static int w_period_row=0x7f0800ba;
    public static int w_progress=0x7f0800bb;
    public static int w_r1_amount=0x7f0800bc;
    public static int w_r1_icon=0x7f0800bd;
    public static int w_r1_row=0x7f0800be;
    public static int w_r1_title=0x7f0800bf;
    public static int w_r2_amount=0x7f0800c0;
    public static int w_r2_icon=0x7f0800c1;
    public static int w_r2_row=0x7f0800c2;
    public static int w_r2_title=0x7f0800c3;
    public static int w_r3_amount=0x7f0800c4;
    public static int w_r3_icon=0x7f0800c5;
    public static int w_r3_row=0x7f0800c6;
    public static int w_r3_title=0x7f0800c7;
    public static int w_recent=0x7f0800c8;
    public static int w_root=0x7f0800c9;
    public static int w_today=0x7f0800ca;
    public static int w_today_label=0x7f0800cb;
    public static int w_today_sub=0x7f0800cc;
    public static int wc_add_text=0x7f0800cd;
    public static int wc_amount=0x7f0800ce;
    public static int wc_btn_add=0x7f0800cf;
    public static int wc_icon=0x7f0800d0;
    public static int wc_label=0x7f0800d1;
    public static int wc_root=0x7f0800d2;

    private id() {}
  }

  public static final class layout {
    public static int widget_bill=0x7f0b0029;
    public static int widget_bill_compact=0x7f0b002a;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0c0000;
    public static int ic_launcher_foreground=0x7f0c0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f0d001c;
    public static int widget_add=0x7f0d0026;
    public static int widget_budget_desc=0x7f0d0027;
    public static int widget_chart_desc=0x7f0d0028;
    public static int widget_desc_compact=0x7f0d0029;
    public static int widget_desc_large=0x7f0d002a;
    public static int widget_desc_standard=0x7f0d002b;
    public static int widget_empty=0x7f0d002c;
    public static int widget_label_compact=0x7f0d002d;
    public static int widget_label_large=0x7f0d002e;
    public static int widget_label_standard=0x7f0d002f;
    public static int widget_no_budget=0x7f0d0030;
    public static int widget_not_synced=0x7f0d0031;
    public static int widget_not_synced_short=0x7f0d0032;
    public static int widget_period=0x7f0d0033;
    public static int widget_placeholder=0x7f0d0034;
    public static int widget_refresh=0x7f0d0035;
    public static int widget_report=0x7f0d0036;
    public static int widget_today=0x7f0d0037;
    public static int widget_today_none=0x7f0d0038;
    public static int widget_today_short=0x7f0d0039;

    private string() {}
  }

  public static final class style {
    public static int Theme_LorbeLio=0x7f0e010a;

    private style() {}
  }

  public static final class xml {
    public static int file_paths=0x7f100000;
    public static int widget_info_compact=0x7f100001;
    public static int widget_info_large=0x7f100002;
    public static int widget_info_standard=0x7f100003;

    private xml() {}
  }
}
