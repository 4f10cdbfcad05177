/*
 * Scope coroutine whose childCancelled treats a child cancelled with l_2 as handled and returns
 * true without cancelling itself. Any other cause goes to cancelImpl, which cancels this scope.
 */
package app.flow2;

import kotlinx.coroutines.internal.ScopeCoroutine;

final class o_2<T> extends ScopeCoroutine<T> {
  public o_2(kotlin.coroutines.CoroutineContext context, kotlin.coroutines.Continuation<? super T> continuation) {
    super(context, continuation);
  }

  @Override
  public boolean childCancelled(Throwable cause) {
    return (cause instanceof l_2) ? true : super.cancelImpl$kotlinx_coroutines_core(cause);
  }
}
