/*
 * IOException that carries an ErrorCode as a public Java field and includes it in the message.
 */
package http2

import java.io.IOException

class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException(
    "stream was reset: $errorCode"
)
