package app.flow2;

/**
 * Singleton continuation with the empty context that discards every result it is given.
 */
final class s_2 implements mj.d_2<Object> {
  public static final s_2 a;
  private static final mj.g b;

  static {
    s_2 instance = new s_2();
    a = instance;
    b = mj.h_2.a;
  }

  private s_2() {
  }

  @Override
  public mj.g getContext() {
    return b;
  }

  @Override
  public void resumeWith(Object result) {
  }

}
