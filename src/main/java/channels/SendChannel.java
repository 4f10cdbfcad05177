/*
 * Send side of a channel, plus a helper that supplies close's default null cause.
 */
package channels;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface SendChannel<E> {
    boolean isClosedForSend();

    Object send(E element, Continuation<? super Unit> continuation);

    boolean close(Throwable cause);

    void invokeOnClose(Function1<? super Throwable, Unit> handler);

    Object trySend(E element);

    public final class SendChannelDefaults {
        public static boolean close$default(SendChannel sendChannel, Throwable cause, int mask, Object marker) {
            // A non-null marker marks a super call with default arguments, which is rejected with
            // UnsupportedOperationException.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            }
            // Bit 1 set means cause was omitted, so null is used; for example, mask 1 closes with
            // no cause.
            if ((mask & 1) != 0) {
                cause = null;
            }
            return sendChannel.close(cause);
        }
    }
}
