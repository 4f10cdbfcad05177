package app.flow2;

/**
 * Carries a failure cause alongside a context; every context operation goes straight to b, so the
 * cause never changes lookups.
 */
public final class n_2 implements mj.g {
  private final mj.g b;
  public final Throwable a;

  public n_2(Throwable cause, mj.g context) {
    this.a = cause;
    this.b = context;
  }

  @Override
  public <R> R fold(R initial, uj.o_2<? super R, ? super mj.g.b_2, ? extends R> operation) {
    // Folding, lookup, removal and combining all see only the wrapped context, not the cause.
    return this.b.fold(initial, operation);
  }

  @Override
  public <E extends mj.g.b_2> E get(mj.g.c_2<E> key) {
    return this.b.get(key);
  }

  @Override
  public mj.g minusKey(mj.g.c_2<?> key) {
    return this.b.minusKey(key);
  }

  @Override
  public mj.g plus(mj.g context) {
    return this.b.plus(context);
  }
}
