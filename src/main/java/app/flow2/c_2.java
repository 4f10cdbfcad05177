/*
 * Shared zero-length Continuation array, so callers need not allocate a new empty array each time.
 */
package app.flow2;

import kotlin.Unit;

public final class c_2 {
  public static final kotlin.coroutines.Continuation<Unit>[] a = new kotlin.coroutines.Continuation[0];
}
