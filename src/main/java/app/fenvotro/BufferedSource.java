/*
 * Buffered byte source contract: it extends Source with typed reads, UTF-8 line and string
 * decoding, lookahead, skipping and option matching. It is also a ReadableByteChannel, so NIO code
 * can read from it, and inputStream exposes it as a java.io stream.
 */
package app.fenvotro;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    /**
     * request reports through a boolean, while require has no result, so any failure from require
     * must come as an IOException.
     */
    boolean request(long byteCount) throws IOException;

    void require(long byteCount) throws IOException;

    boolean exhausted() throws IOException;

    byte[] readAllBytes() throws IOException;

    String readUtf8Line(long limit) throws IOException;

    String readUtf8() throws IOException;

    InputStream inputStream();

    byte readByte() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readDecimalLong() throws IOException;

    long readHexLong() throws IOException;

    int select(Options options) throws IOException;

    byte[] readByteArrayOf(long byteCount) throws IOException;

    ByteString readByteString() throws IOException;

    String readString(Charset charset) throws IOException;

    void skip(long byteCount) throws IOException;

    ByteString peek(long byteCount) throws IOException;

    long readAllTo(Sink out) throws IOException;
}
