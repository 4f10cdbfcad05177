/*
 * Bridges a coroutine's outcome to an RxJava SingleEmitter, turning completion into onSuccess and
 * cancellation or failure into tryOnError.
 */
package coroutine.support;

import coroutine.core.ExecutionContext;

import kotlinx.coroutines.AbstractCoroutine;

import kotlin.ExceptionsKt;

import io.reactivex.SingleEmitter;

final class CallbackCoroutine<T> extends AbstractCoroutine<T> {
    private final SingleEmitter<T> callback;

    public CallbackCoroutine(ExecutionContext context, SingleEmitter<T> callback) {
        super(context, false, true);
        this.callback = callback;
    }

    @Override
    protected void onCancelled(Throwable exception, boolean handled) {
        try {
            // tryOnError returns false once the subscriber has disposed; the exception then falls
            // through to handleUncaught instead of being lost.
            if (this.callback.tryOnError(exception))
                return;
        } catch (Throwable error) {
            // If the emitter itself throws, that error is attached to the original exception as
            // suppressed before the original is reported.
            ExceptionsKt.addSuppressed(exception, error);
        }
        CoroutineErrors.handleUncaught(exception, this.getContext());
    }

    @Override
    protected void onCompleted(T value) {
        try {
            this.callback.onSuccess(value);
        } catch (Throwable error) {
            // A throwing onSuccess is reported as uncaught, because the Single cannot receive it
            // any more.
            CoroutineErrors.handleUncaught(error, this.getContext());
        }
    }
}
