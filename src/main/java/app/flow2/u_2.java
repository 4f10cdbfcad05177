/*
 * Three distinct Symbol instances labelled NULL, UNINITIALIZED and DONE, shared as static
 * constants.
 */
package app.flow2;

import kotlinx.coroutines.internal.Symbol;

public final class u_2 {
  public static final Symbol a;
  public static final Symbol b;
  public static final Symbol c;

  static {
    a = new Symbol("NULL");
    b = new Symbol("UNINITIALIZED");
    c = new Symbol("DONE");
  }
}
