/*
 * Holds int resource identifiers for three native ad layouts, numbered consecutively from
 * native_ad_common.
 */
package com.selsatec.client;

public final class R$layout
{
  public static final int native_ad_common = 2130968744;
  public static final int native_ad_common_large;
  public static final int native_ad_scroller_view;

  static
  {
    // Assigned in the static block as 2130968745 and 2130968746, so these are not compile-time
    // constants and cannot serve as switch case labels.
    native_ad_common_large = 2130968744 + 1;
    native_ad_scroller_view = 2130968744 + 2;
  }
}
