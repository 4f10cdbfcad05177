/*
 * Coroutine context that pairs a Throwable, held in field a, with a wrapped context held in b.
 * fold, get, minusKey and plus all forward to b, so lookups behave exactly like the wrapped
 * context.
 */
package app.flow2;

public final class n_2 implements kotlin.coroutines.CoroutineContext {
  private final kotlin.coroutines.CoroutineContext b;
  public final Throwable a;

  /**
   * The cause adds no context element of its own, so only code that reads field a can see it.
   */
  public n_2(Throwable cause, kotlin.coroutines.CoroutineContext context) {
    this.a = cause;
    this.b = context;
  }

  @Override
  public <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super kotlin.coroutines.CoroutineContext.Element, ? extends R> operation) {
    return this.b.fold(initial, operation);
  }

  @Override
  public <E extends kotlin.coroutines.CoroutineContext.Element> E get(kotlin.coroutines.CoroutineContext.Key<E> key) {
    return this.b.get(key);
  }

  /**
   * Returns b's own result rather than a new wrapper, so the cause in a is not carried into the
   * returned context; plus below behaves the same way.
   */
  @Override
  public kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key<?> key) {
    return this.b.minusKey(key);
  }

  @Override
  public kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
    return this.b.plus(context);
  }
}
