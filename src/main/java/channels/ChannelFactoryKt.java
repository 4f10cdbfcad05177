/*
 * Builds a channel from a capacity, an overflow policy and an optional callback for undelivered
 * elements. With the SUSPEND policy, capacity 0, Integer.MAX_VALUE, the default-size value and any
 * other number all give a BufferedChannel. Other policies, and the conflated value, give a
 * ConflatedBufferedChannel. The $default variant fills omitted arguments from a bit mask before
 * delegating.
 */
package channels;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelFactoryKt {
    /**
     * Mask bit 1 resets capacity to 0, bit 2 resets the policy to SUSPEND, and bit 4 resets the
     * callback to null. For example, mask 3 yields a BufferedChannel of capacity 0 while keeping
     * the given callback.
     */
    public static Channel createChannel$default(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int mask, Object marker) {
        if ((mask & 1) != 0) {
            capacity = 0;
        }
        if ((mask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        if ((mask & 4) != 0) {
            onUndeliveredElement = null;
        }
        return createChannel(capacity, onBufferOverflow, onUndeliveredElement);
    }

    public static final <E> Channel<E> createChannel(int capacity, BufferOverflow onBufferOverflow, Function1<? super E, Unit> onUndeliveredElement) {
        BufferedChannel channel;
        boolean isSuspend = false;
        // -2 selects the default buffer size, -1 a conflated channel
        if (capacity != -2) {
            if (capacity != -1) {
                // Capacity 0 with a non-SUSPEND policy becomes a ConflatedBufferedChannel of size
                // 1 that keeps that policy.
                if (capacity == 0) {
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        channel = new BufferedChannel<>(0, onUndeliveredElement);
                    } else {
                        channel = new ConflatedBufferedChannel<>(1, onBufferOverflow, onUndeliveredElement);
                    }
                } else if (capacity != Integer.MAX_VALUE) {
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        channel = new BufferedChannel<>(capacity, onUndeliveredElement);
                    } else {
                        channel = new ConflatedBufferedChannel<>(capacity, onBufferOverflow, onUndeliveredElement);
                    }
                } else {
                    channel = new BufferedChannel<>(Integer.MAX_VALUE, onUndeliveredElement);
                }
            } else {
                // The conflated value accepts only SUSPEND, which is then replaced by DROP_OLDEST
                // with size 1. Any other policy throws IllegalArgumentException.
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    isSuspend = true;
                }
                if (!isSuspend) {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
                }
                channel = new ConflatedBufferedChannel<>(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
            }
        } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
            channel = new BufferedChannel<>(Channel.COMPANION.getDefaultBuffer(), onUndeliveredElement);
        } else {
            channel = new ConflatedBufferedChannel<>(1, onBufferOverflow, onUndeliveredElement);
        }
        return channel;
    }
}
