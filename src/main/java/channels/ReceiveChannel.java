package channels;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.selects.SelectClause1;

import java.util.concurrent.CancellationException;

/**
 * It is possible to declare a channel variable as {@link ReceiveChannel} to enforce the
 * <em>consumer side</em> of it.
 */
public interface ReceiveChannel<E> {
    /**
     * Returns the element or the suspension marker, and throws if the channel is closed.
     */
    Object receive(Continuation<? super E> continuation);

    /**
     * Reports a closed channel as a result instead of throwing.
     */
    Object receiveCatching(Continuation<? super ChannelResult<? extends E>> continuation);

    /**
     * Never suspends.
     */
    Object tryReceive();

    SelectClause1<ChannelResult<E>> getOnReceiveCatching();

    void cancel(CancellationException cause);

    ChannelIterator<E> iterator();
}
