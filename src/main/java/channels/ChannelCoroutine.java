/*
 * Coroutine job that is also a Channel: every channel operation except cancel is forwarded to a
 * wrapped channel, so a producer and its channel can be handled as one object. Cancellation goes
 * through cancelInternal, which cancels the wrapped channel first and then the coroutine with the
 * same CancellationException, so receivers and the job see one cause. Subclasses reach the wrapped
 * channel through getChannel, while getChannel2 returns this wrapper itself.
 */
package channels;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.selects.SelectClause1;

import java.util.concurrent.CancellationException;

public class ChannelCoroutine<E> extends AbstractCoroutine<Unit> implements Channel<E> {

    /**
     * Wrapped channel that gets every forwarded send, receive and close. It is fixed at
     * construction.
     */
    private final Channel<E> channel;

    public ChannelCoroutine(CoroutineContext context, Channel<E> channel, boolean initParentJob, boolean active) {
        super(context, initParentJob, active);
        this.channel = channel;
    }

    @Override
    public void cancelInternal(Throwable cause) {
        // The channel is cancelled before the coroutine, so both receive the same exception
        // object.
        CancellationException cancel = JobSupport.toCancellationException$default(this, cause, null, 1, null);
        channel.cancel(cancel);
        cancelCoroutine(cancel);
    }

    public final Channel<E> getChannel2() {
        return this;
    }

    protected final Channel<E> getChannel() {
        return channel;
    }

    @Override
    public final void cancel(CancellationException cause) {
        // Once the job is cancelled, further calls return at once and do not cancel again.
        if (isCancelled()) return;

        // A null cause is replaced by a JobCancellationException that refers to this job, so
        // cancelInternal always gets a non-null cause.
        if (cause == null) cause = new JobCancellationException(JobSupport.access$cancellationExceptionMessage(this), null, this);
        cancelInternal(cause);
    }

    @Override
    public void invokeOnClose(Function1<? super Throwable, Unit> handler) {
        channel.invokeOnClose(handler);
    }

    @Override
    public SelectClause1<ChannelResult<E>> getOnReceiveCatching() {
        return channel.getOnReceiveCatching();
    }

    @Override
    public Object tryReceive() {
        return channel.tryReceive();
    }

    @Override
    public ChannelIterator<E> iterator() {
        return channel.iterator();
    }

    @Override
    public Object send(E element, Continuation<? super Unit> continuation) {
        return channel.send(element, continuation);
    }

    @Override
    public boolean close(Throwable cause) {
        return channel.close(cause);
    }

    @Override
    public Object receive(Continuation<? super E> continuation) {
        return channel.receive(continuation);
    }

    @Override
    public Object trySend(E element) {
        return channel.trySend(element);
    }

    @Override
    public boolean isClosedForSend() {
        return channel.isClosedForSend();
    }

    @Override
    public Object receiveCatching(Continuation<? super ChannelResult<? extends E>> continuation) {
        Object result = channel.receiveCatching(continuation);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }
}
