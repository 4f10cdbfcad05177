/*
 * Static entry points for building sources and sinks. Each method forwards to JvmBuffers for
 * streams, files and sockets, or to CommonBuffers for the blackhole sink and for wrapping a Source
 * or Sink in its buffered form. The class holds no state, so the order of calls does not matter.
 */
package app.fenvotro;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class Buffers {

    public static final boolean isAssertionError(AssertionError assertionError) {
        return JvmBuffers.isAssertionError(assertionError);
    }

    public static final Source streamSource(InputStream inputStream) {
        return JvmBuffers.streamSource(inputStream);
    }

    public static final Sink streamSink(OutputStream outputStream) {
        return JvmBuffers.streamSink(outputStream);
    }

    /**
     * FileNotFoundException from opening the file reaches the caller unchanged, since this method
     * adds no handling.
     */
    public static final Source fileSource(File file) throws FileNotFoundException {
        return JvmBuffers.fileSource(file);
    }

    public static final Sink fileSink(File file) throws FileNotFoundException {
        return JvmBuffers.fileSink(file);
    }

    public static final Sink fileSink(File file, boolean z) throws FileNotFoundException {
        return JvmBuffers.fileSink(file, z);
    }

    /**
     * Unlike the other overloads, this one is not final; mask and marker are passed to JvmBuffers
     * unchanged.
     */
    public static Sink fileSink(File file, boolean z, int mask, Object marker) throws FileNotFoundException {
        return JvmBuffers.fileSink(file, z, mask, marker);
    }

    public static final Sink blackholeSink() {
        return CommonBuffers.blackholeSink();
    }

    public static final Source socketSource(Socket socket) throws IOException {
        return JvmBuffers.socketSource(socket);
    }

    public static final Sink socketSink(Socket socket) throws IOException {
        return JvmBuffers.socketSink(socket);
    }

    /**
     * Wraps a raw Source so that reads go through a buffer; the returned BufferedSource is the one
     * that offers readByte, readUtf8 and the other typed reads.
     */
    public static final BufferedSource bufferedSource(Source source) {
        return CommonBuffers.bufferedSource(source);
    }

    public static final BufferedSink bufferedSink(Sink sink) {
        return CommonBuffers.bufferedSink(sink);
    }
}
