package app.flow2;

import ij.i0_2;

/**
 * Collector that forwards each value into the wrapped channel.
 */
public final class y_2<T> implements ik.g<T> {
  private final hk.v_2<T> a;

  public y_2(hk.v_2<? super T> channel) {
    this.a = (hk.v_2<T>) channel;
  }

  @Override
  public Object emit(T value, mj.d_2<? super i0_2> continuation) {
    Object result = this.a.k(value, continuation);
    // Passes the suspend marker through so the caller suspends; otherwise reports completion.
    return result == nj.b_2.e() ? result : i0_2.a;
  }
}
