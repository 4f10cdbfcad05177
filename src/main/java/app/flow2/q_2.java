/*
 * Rethrows an a_2 unless its recorded collector is the very object passed in, compared by
 * reference, so only the matching owner absorbs its own abort.
 */
package app.flow2;

public final class q_2 {
  public static final void a(a_2 exception, kotlinx.coroutines.flow.FlowCollector<?> owner) {
    if (exception.a != owner) {
      throw exception;
    }
  }
}
