package app.flow2;

import ij.i0_2;

/**
 * Lets an owner be checked with a and then queried for its array with b.
 */
public abstract class d_2<F> {
  public abstract boolean a(F owner);

  public abstract mj.d_2<i0_2>[] b(F owner);
}
