/*
 * Cancellation exception with a fixed message about a cancelled child of a scoped flow; it is
 * built without capturing a stack trace.
 */
package app.flow2;

import java.util.concurrent.CancellationException;

public final class l_2 extends CancellationException {
  public l_2() {
    super("Child of the scoped flow was cancelled");
  }

  @Override
  public Throwable fillInStackTrace() {
    setStackTrace(new StackTraceElement[0]);
    return this;
  }
}
