/*
 * Channel made of a send side and a receive side. Its companion exposes one shared default buffer
 * size that is read from a system property.
 */
package channels;

import kotlinx.coroutines.internal.SystemPropsKt;

public interface Channel<E> extends SendChannel<E>, ReceiveChannel<E> {

    public static final class Companion {

        // default capacity of buffered channels, overridable by a system property
        private static final int defaultBuffer;
        static final Companion INSTANCE = new Companion();

        static {
            // Read once when the class loads. The value is 64 when the property is unset, and the
            // two last arguments give the allowed minimum and maximum.
            defaultBuffer = SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
        }

        private Companion() {
        }

        public final int getDefaultBuffer() {
            return defaultBuffer;
        }
    }


    public static final Companion COMPANION = Companion.INSTANCE;
}
