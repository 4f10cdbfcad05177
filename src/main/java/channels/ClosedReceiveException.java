/*
 * Message-only NoSuchElementException subclass, so handlers of that type also catch it.
 */
package channels;

import java.util.NoSuchElementException;

public final class ClosedReceiveException extends NoSuchElementException {
    public ClosedReceiveException(String message) {
        super(message);
    }
}
