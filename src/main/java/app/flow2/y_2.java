/*
 * Collector that forwards each emitted value into a SendChannel and suspends whenever send
 * suspends.
 */
package app.flow2;

import kotlin.Unit;

public final class y_2<T> implements kotlinx.coroutines.flow.FlowCollector<T> {
  private final kotlinx.coroutines.channels.SendChannel<T> a;

  public y_2(kotlinx.coroutines.channels.SendChannel<? super T> channel) {
    // The cast lets send take T; any T fits a channel declared for a supertype of T.
    this.a = (kotlinx.coroutines.channels.SendChannel<T>) channel;
  }

  @Override
  public Object emit(T value, kotlin.coroutines.Continuation<? super Unit> continuation) {
    Object result = this.a.send(value, continuation);
    // COROUTINE_SUSPENDED is passed through so the caller suspends; any other result means the
    // value was sent, and Unit is reported.
    return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
