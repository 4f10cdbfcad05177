/*
 * Installs a global RxJava error handler that drops IO and interrupt errors, checks undeliverable
 * errors for connection failures without logging them, and logs every other throwable through
 * Logger.
 */
package data

import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import logging.Logger
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.ConnectException

object ErrorReporter {

    /**
     * A CompositeException counts when any inner exception is a ConnectException; otherwise only a
     * direct ConnectException counts, and null never does.
     */
    private val Throwable?.isConnectionError: Boolean
        get() =
            if (this is CompositeException) {
                exceptions.any { it.isConnectExceptions }
            } else
                this.isConnectExceptions

    private val Throwable?.isConnectExceptions: Boolean
        get() = this is ConnectException

    fun installHandler() {
        RxJavaPlugins.setErrorHandler(ErrorLogger)
    }

    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            when (t) {
                is UndeliverableException -> {
                    t.cause.isConnectionError
                }

                is IOException -> {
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
