/*
 * Singleton collector that discards every emitted value and returns Unit at once, never
 * suspending.
 */
package app.flow2;

import kotlin.Unit;

public final class t_2 implements kotlinx.coroutines.flow.FlowCollector<Object> {
  public static final t_2 a;

  static {
    t_2 instance = new t_2();
    a = instance;
  }

  private t_2() {
  }

  @Override
  public Object emit(Object value, kotlin.coroutines.Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }
}
