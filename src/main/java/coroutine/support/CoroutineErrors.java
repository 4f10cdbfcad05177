/*
 * Reports an exception no subscriber can receive: cancellations are dropped, everything else goes
 * to RxJavaPlugins.onError, and if that hook throws, the coroutine context's exception handler
 * gets the original with the hook's error suppressed.
 */
package coroutine.support;

import coroutine.core.ExecutionContext;

import io.reactivex.plugins.RxJavaPlugins;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import kotlin.ExceptionsKt;

import java.util.concurrent.CancellationException;

public final class CoroutineErrors {
    public static final void handleUncaught(Throwable exception, ExecutionContext context) {
        if (exception instanceof CancellationException)
            return;
        try {
            RxJavaPlugins.onError(exception);
        } catch (Throwable e) {
            ExceptionsKt.addSuppressed(exception, e);
            CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
        }
    }

}
