/*
 * Holds int resource identifiers for six native ad drawables, numbered consecutively in
 * declaration order.
 */
package com.selsatec.client;

public final class R$drawable
{
  public static final int native_ad_common = 2130838003;
  public static final int native_ad_common_large = 2130838004;
  public static final int native_ad_go = 2130838005;
  public static final int native_ad_green_bg = 2130838006;
  public static final int native_ad_green_dark = 2130838007;
  public static final int native_ad_green_light = 2130838008;
}
