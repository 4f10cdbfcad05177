package app.flow2;

import kk.d0_2;

/**
 * Coroutine wrapper whose W hook treats l_2 specially.
 */
final class o_2<T> extends d0_2<T> {
  public o_2(mj.g context, mj.d_2<? super T> continuation) {
    super(context, continuation);
  }

  @Override
  public boolean W(Throwable cause) {
    // An l_2 cancellation yields true without reaching K; every other cause goes to K.
    return (cause instanceof l_2) ? true : super.K(cause);
  }
}
