/*
 * Holds one int resource identifier, app_name, with the same value as the other app_name
 * constants.
 */
package com.selsatec.client;

public final class R$string
{
  public static final int app_name = 2131361902;
}
