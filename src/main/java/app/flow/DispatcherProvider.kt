/*
 * Maps the app's dispatcher roles onto kotlinx.coroutines Dispatchers: IO, Main and Default.
 */
package app.flow

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app runs on. */
object DispatcherProvider {
    val io: CoroutineDispatcher = Dispatchers.IO
    val main: CoroutineDispatcher = Dispatchers.Main
    val computation: CoroutineDispatcher = Dispatchers.Default

    /**
     * Returns the same dispatcher as computation.
     */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.Default
}
