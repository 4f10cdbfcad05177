/*
 * Message-only IllegalStateException subclass for channel state errors.
 */
package channels;

public final class ChannelStateException extends IllegalStateException {
    public ChannelStateException(String message) {
        super(message);
    }
}
