/*
 * Buffered byte sink contract: it adds typed and bulk writes on top of Sink and is also a
 * WritableByteChannel, so it can be passed to NIO channel APIs. The write methods return a
 * BufferedSink, so calls can be written as a chain.
 */
package app.fenvotro;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    /**
     * Writes byteCount bytes of source, starting at offset.
     */
    BufferedSink write(byte[] source, int offset, int byteCount) throws IOException;

    long writeAll(Source source) throws IOException;

    BufferedSink writeByteString(ByteString byteString) throws IOException;

    BufferedSink writeBytes(byte[] source) throws IOException;

    BufferedSink writeByte(int b) throws IOException;

    BufferedSink writeShort(int s) throws IOException;

    BufferedSink writeInt(int i) throws IOException;

    BufferedSink writeUtf8(String str) throws IOException;

    BufferedSink writeDecimalLong(long v) throws IOException;

    BufferedSink writeHexLong(long v) throws IOException;

    @Override
    void flush() throws IOException;

    BufferedSink emitCompleteSegments() throws IOException;
}
