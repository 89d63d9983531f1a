/*
 * Holds int resource identifiers for six selsatec layouts, assigned consecutive values in
 * declaration order.
 */
package com.selsatec.our;

public final class R$layout
{
  public static final int selsatec_ad_quit = 2130968747;
  public static final int selsatec_ad_sales = 2130968748;
  public static final int selsatec_ad_start = 2130968749;
  public static final int selsatec_list = 2130968750;
  public static final int selsatec_list_item = 2130968751;
  public static final int selsatec_list_view_pager = 2130968752;
}
