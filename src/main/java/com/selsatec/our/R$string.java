/*
 * Holds int resource identifiers for app_name and eight selsatec strings; the selsatec values run
 * consecutively, while app_name shares its value with the other string classes.
 */
package com.selsatec.our;

public final class R$string
{
  public static final int app_name = 2131361902;
  public static final int selsatec_download = 2131362073;
  public static final int selsatec_exit = 2131362074;
  public static final int selsatec_exit_confirm = 2131362075;
  public static final int selsatec_expired = 2131362076;
  public static final int selsatec_guess_you_like = 2131362077;
  public static final int selsatec_more = 2131362078;
  public static final int selsatec_return = 2131362079;
  public static final int selsatec_sale_left_time = 2131362080;
}
