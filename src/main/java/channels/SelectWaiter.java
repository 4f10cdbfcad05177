/*
 * Waiter that wraps a cancellable continuation and forwards cancellation registration for a
 * segment slot to it.
 */
package channels;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.internal.Segment;

final class SelectWaiter<E> implements Waiter {

    public final CancellableContinuationImpl<ChannelResult<? extends E>> continuation;

    public SelectWaiter(CancellableContinuationImpl<? super ChannelResult<? extends E>> continuation) {
        // The unchecked cast narrows the super-bounded type so the field can be typed exactly.
        // Generic arguments are not checked at run time.
        this.continuation = (CancellableContinuationImpl<ChannelResult<? extends E>>) continuation;
    }

    @Override
    public void invokeOnCancellation(Segment<?> select, int index) {
        continuation.invokeOnCancellation(select, index);
    }
}
