/*
 * Holds one public int constant, _all, set to zero, and nothing else.
 */
package com.selsavia;

public class BR {
  public static final int _all = 0;
}
