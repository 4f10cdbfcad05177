/*
 * Forwards navigation actions to a CommandBuffer and passes untyped results between screens
 * through a shared flow that collectors filter by type.
 */
package app.navigation.fragment

import app.transition.Action
import app.transition.CommandBuffer
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapNotNull

class Router(private val navigatorHolder: CommandBuffer) {

    fun execute(vararg commands: Action) = navigatorHolder.dispatch(commands)

    fun navigate(vararg commands: Action) = navigatorHolder.dispatch(commands)

    /**
     * Sends a result to the collectors of [observeResults]
     */
    fun sendResult(result: Any) {
        results.tryEmit(result)
    }
    /**
     * Observes sent results of type [T]
     */
    inline fun <reified T> observeResults(): Flow<T> {
        // Results of any other type are skipped.
        return results.mapNotNull { it as? T }
    }

    fun reset() {
        navigatorHolder.dispatch(arrayOf(Action.CloseCommand))
    }

    @PublishedApi
    internal val results = MutableSharedFlow<Any>(0, 16, BufferOverflow.DROP_OLDEST)
}
