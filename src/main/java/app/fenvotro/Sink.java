/*
 * Byte destination contract: writeBuffer moves byteCount bytes out of a Buffer, and timeout
 * exposes the Timeout that applies to it.
 */
package app.fenvotro;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    void writeBuffer(Buffer source, long byteCount) throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;
}
