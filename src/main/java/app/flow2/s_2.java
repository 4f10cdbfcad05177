/*
 * Singleton continuation with an empty context whose resumeWith ignores every result, so resuming
 * it has no effect.
 */
package app.flow2;

final class s_2 implements kotlin.coroutines.Continuation<Object> {
  public static final s_2 a;
  private static final kotlin.coroutines.CoroutineContext b;

  static {
    s_2 instance = new s_2();
    a = instance;
    b = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
  }

  private s_2() {
  }

  @Override
  public kotlin.coroutines.CoroutineContext getContext() {
    return b;
  }

  @Override
  public void resumeWith(Object result) {
  }

}
