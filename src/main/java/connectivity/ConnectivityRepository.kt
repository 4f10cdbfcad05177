/*
 * Reduces the transport state to ONLINE or OFFLINE; implementers supply only getState.
 */
package connectivity

/** Which transports the device has now. */
interface ConnectivityRepository {
    fun getState(): State

    /**
     * Rebuilt on every read, so each access calls getState again.
     */
    val connectivity: Connectivity get() = Connectivity(getState())

    fun currentState() = connectivity

    data class State(val hasWifi: Boolean, val hasCellular: Boolean)

    class Connectivity(state: State) {
        /**
         * Either transport means ONLINE; only both false gives OFFLINE.
         */
        val status = if (state.hasWifi || state.hasCellular) ConnectivityStatus.ONLINE else ConnectivityStatus.OFFLINE

        enum class ConnectivityStatus { ONLINE, OFFLINE }
    }
}
