/*
 * Abstract base over an owner type F; subclasses supply both methods.
 */
package app.flow2;

import kotlin.Unit;

public abstract class d_2<F> {
  public abstract boolean a(F owner);

  public abstract kotlin.coroutines.Continuation<Unit>[] b(F owner);
}
