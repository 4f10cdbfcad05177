package app.flow2;

public interface r_2<T> extends ik.f_2<T> {

  final class a_2 {
    /**
     * Applies defaults from bit flags: 1 resets context, 2 sets capacity to -3, 4 forces SUSPEND.
     */
    public static ik.f_2 a(r_2 flow, mj.g context, int capacity, hk.a_2 overflow, int defaultsMask, Object marker) {
      if (marker != null) {
        // Any non-null marker is rejected before fusing.
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
      }
      return flow.c((defaultsMask & 1) != 0 ? mj.h_2.a : context, (defaultsMask & 2) != 0 ? -3 : capacity, (defaultsMask & 4) != 0 ? hk.a_2.SUSPEND : overflow);
    }
  }

  ik.f_2<T> c(mj.g context, int capacity, hk.a_2 overflow);
}
