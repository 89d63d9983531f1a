/*
 * Holds one int resource identifier, app_name, equal to the app_name constant in both selsatec
 * string classes.
 */
package com.landavo.common;

public final class R$string
{
  public static final int app_name = 2131361902;
}
