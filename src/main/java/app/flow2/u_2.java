package app.flow2;

import kk.h0_2;

/**
 * Distinct marker objects; compare by identity, not by their names.
 */
public final class u_2 {
  public static final h0_2 a;
  public static final h0_2 b;
  public static final h0_2 c;

  static {
    a = new h0_2("NULL");
    b = new h0_2("UNINITIALIZED");
    c = new h0_2("DONE");
  }
}
