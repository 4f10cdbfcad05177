/*
 * Closes its socket when the timeout fires, logging close failures instead of propagating them,
 * and reports timeouts as SocketTimeoutException.
 */
package app.fenvotro

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class SocketTimeoutCloser(
    private val socket: Socket,
) : Timeout() {
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            TimeoutLogger.get().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (ae: AssertionError) {
            // Only an AssertionError matching isAndroidGetsocknameError is logged; any other is
            // rethrown.
            if (ae.isAndroidGetsocknameError) {
                TimeoutLogger.get().log(Level.WARNING, "Failed to close timed out socket $socket", ae)
            } else {
                throw ae
            }
        }
    }

    /**
     * Attaches cause when it is present, so the underlying IOException remains visible.
     */
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }
}
