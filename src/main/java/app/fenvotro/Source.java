/*
 * Byte origin contract: read moves bytes into the given Buffer, with byteCount as the requested
 * amount, and returns a long result.
 */
package app.fenvotro;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}
