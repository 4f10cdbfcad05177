package logging

import timber.log.Timber

/**
 * The app's log. Messages go to the trees that the startup initializer plants, under the caller's tag
 * where one is given.
 */
object Logger {

    fun tag(tag: String): Tagged = Tagged(tag)

    fun debug(message: String) = Timber.d(message)

    fun log(message: String) = Timber.i(message)

    fun log(cause: Throwable?, message: String?) = Timber.w(cause, message)

    fun error(cause: Throwable?, message: String?) = Timber.e(cause, message)

    class Tagged(private val tag: String) {

        fun debug(message: String) = Timber.tag(tag).d(message)

        fun info(message: String) = Timber.tag(tag).i(message)

        fun log(message: String) = Timber.tag(tag).i(message)

        fun log(cause: Throwable?, message: String?) = Timber.tag(tag).w(cause, message)

        fun warn(cause: Throwable?, message: String?) = Timber.tag(tag).w(cause, message)

        fun error(cause: Throwable?, message: String?) = Timber.tag(tag).e(cause, message)
    }
}
