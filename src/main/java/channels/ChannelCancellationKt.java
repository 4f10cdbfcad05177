/*
 * Cancels a receive channel once its consumer is done, and turns any failure into a cancellation
 * cause.
 */
package channels;

import kotlinx.coroutines.ExceptionsKt;

import java.util.concurrent.CancellationException;

final class ChannelCancellationKt {
    public static final void cancelConsumed(ReceiveChannel<?> receiveChannel, Throwable cause) {
        CancellationException cancellation = null;
        // A null cause cancels with null. A CancellationException is passed through as is. Any
        // other throwable is wrapped in a new CancellationException with the consumer-failed
        // message, keeping the original as its cause.
        if (cause != null) {
            if (cause instanceof CancellationException) {
                cancellation = (CancellationException) cause;
            }
            if (cancellation == null) {
                cancellation = ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", cause);
            }
        }
        receiveChannel.cancel(cancellation);
    }
}
