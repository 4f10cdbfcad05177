package data

import errors.GroupedException
import errors.UndeliveredException
import logging.Logger
import plugins.ErrorPlugins
import java.io.IOException
import java.net.ConnectException

object ErrorReporter {

    private val Throwable?.isConnectionError: Boolean
        get() =
            if (this is GroupedException) {
                // A grouped exception counts as a connection error if any direct child is a
                // ConnectException; nested groups are not searched.
                exceptions.any { it.isConnectExceptions }
            } else
                this.isConnectExceptions

    private val Throwable?.isConnectExceptions: Boolean
        get() = this is ConnectException

    fun installHandler() {
        ErrorPlugins.setErrorHandler(ErrorLogger)
    }

    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            when (t) {
                is UndeliveredException -> {
                    t.cause.isConnectionError
                }

                is IOException -> {
                    // IO and interruption errors are dropped without logging.
                    return
                }

                is InterruptedException -> {
                    return
                }

                else -> Logger.error(t, "")
            }
        }
    }

}
