/*
 * Holds int resource identifiers for seven selsatec drawables, numbered consecutively in
 * declaration order without gaps between them.
 */
package com.selsatec.our;

public final class R$drawable
{
  public static final int selsatec_btn_close = 2130838009;
  public static final int selsatec_dialog_frame = 2130838010;
  public static final int selsatec_download_bg = 2130838011;
  public static final int selsatec_list_banner1 = 2130838012;
  public static final int selsatec_list_banner2 = 2130838013;
  public static final int selsatec_list_download = 2130838014;
  public static final int selsatec_return_bg = 2130838015;
}
