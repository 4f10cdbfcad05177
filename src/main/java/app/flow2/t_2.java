package app.flow2;

import ij.i0_2;

/**
 * Collector that accepts and drops every value, returning completion at once.
 */
public final class t_2 implements ik.g<Object> {
  public static final t_2 a;

  static {
    t_2 instance = new t_2();
    a = instance;
  }

  private t_2() {
  }

  @Override
  public Object emit(Object value, mj.d_2<? super i0_2> continuation) {
    return i0_2.a;
  }
}
