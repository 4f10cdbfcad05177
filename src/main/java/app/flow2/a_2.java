/*
 * Cancellation exception raised with a fixed message when a flow is stopped early. Field a records
 * the collector involved, so a catch site can check whose abort it is.
 */
package app.flow2;

import java.util.concurrent.CancellationException;

public final class a_2 extends CancellationException {
  public final transient kotlinx.coroutines.flow.FlowCollector<?> a;

  public a_2(kotlinx.coroutines.flow.FlowCollector<?> collector) {
    super("Flow was aborted, no more elements needed");
    this.a = collector;
  }

  /**
   * Installs an empty stack trace instead of capturing one, which keeps each throw cheap.
   */
  @Override
  public Throwable fillInStackTrace() {
    setStackTrace(new StackTraceElement[0]);
    return this;
  }
}
