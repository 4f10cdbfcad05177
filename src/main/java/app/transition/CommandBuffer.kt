/*
 * Passes navigation action arrays to the attached navigator, and queues them while no navigator is
 * attached.
 */
package app.transition

import app.navigation.fragment.CommandNavigator

class CommandBuffer: CommandNavigator.Listener {

    private val pendingCommands = mutableListOf<Array<out Action>>()
    private var navigator: CommandNavigator? = null

    override fun attach(navigator: CommandNavigator) {
        this.navigator = navigator
        // Queued arrays replay through dispatch in arrival order, and only then is the queue
        // cleared.
        pendingCommands.forEach(::dispatch)
        pendingCommands.clear()
    }

    override fun detach() {
        this.navigator = null
    }

    fun dispatch(commands: Array<out Action>) {
        navigator?.execute(commands) ?: pendingCommands.add(commands)
    }

}
