/*
 * Flow interface with one abstract method that takes a context, a capacity and an overflow policy;
 * nested a_2 fills in defaults before calling it.
 */
package app.flow2;

public interface r_2<T> extends kotlinx.coroutines.flow.Flow<T> {

  final class a_2 {
    public static kotlinx.coroutines.flow.Flow a(r_2 flow, kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow overflow, int defaultsMask, Object marker) {
      // A non-null marker means a super call with default arguments, which this helper rejects.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
      }
      // Each set bit of defaultsMask selects a default: bit 1 the empty context, bit 2 capacity
      // -3, bit 4 SUSPEND. For example, mask 6 keeps the given context but uses -3 and SUSPEND.
      return flow.c((defaultsMask & 1) != 0 ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context, (defaultsMask & 2) != 0 ? -3 : capacity, (defaultsMask & 4) != 0 ? kotlinx.coroutines.channels.BufferOverflow.SUSPEND : overflow);
    }
  }

  kotlinx.coroutines.flow.Flow<T> c(kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow overflow);
}
