/*
 * Coroutine that acts as an actor over a wrapped channel. When the coroutine completes normally,
 * it closes the channel with no cause. When it is cancelled, it closes the channel with the
 * cancellation cause.
 */
package channels;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

final class ActorCoroutine<E> extends ChannelCoroutine<E> implements ActorScope<E> {

    public ActorCoroutine(CoroutineContext context, Channel<E> channel) {
        super(context, channel, true, true);
    }

    @Override
    protected void onCancelled(Throwable e, boolean handled) {
        // If close(e) returns true, or the exception was already handled, nothing more is done.
        // Otherwise the exception goes to the context's coroutine exception handler.
        if(getChannel().close(e) || handled) return;
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), e);
    }

    @Override
    protected void onCompleted(Unit value) {
        SendChannel.SendChannelDefaults.close$default(getChannel(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
