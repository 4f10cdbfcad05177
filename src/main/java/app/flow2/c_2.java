package app.flow2;

import ij.i0_2;

public final class c_2 {
  /**
   * Shared zero-length array so callers need not allocate a new empty one each time.
   */
  public static final mj.d_2<i0_2>[] a = new mj.d_2[0];
}
