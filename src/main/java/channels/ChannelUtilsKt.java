/*
 * Public entry points that forward to the cancellation helper and to the blocking send helper,
 * without changing arguments.
 */
package channels;

public final class ChannelUtilsKt {
    public static final void cancelConsumed(ReceiveChannel<?> receiveChannel, Throwable cause) {
        ChannelCancellationKt.cancelConsumed(receiveChannel, cause);
    }

    public static final <E> Object sendBlocking(SendChannel<? super E> sendChannel, E element) throws InterruptedException {
        return ChannelBlockingKt.sendBlocking(sendChannel, element);
    }
}
