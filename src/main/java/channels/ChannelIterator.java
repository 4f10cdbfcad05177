/*
 * Suspending iteration: hasNext may suspend through its continuation, and next returns the
 * element.
 */
package channels;

import kotlin.coroutines.Continuation;

public interface ChannelIterator<E> {
    E next();

    Object hasNext(Continuation<? super Boolean> continuation);
}
