/*
 * Unwraps load states into their Boolean data for the downstream collector; a state holding false
 * still sends false.
 */
package app.fenrania.mobile.feature.player.ui.player

import data.LoadState
import data.data
import kotlinx.coroutines.flow.FlowCollector

class PremiumFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<LoadState<Boolean>> {

    // Values without data are skipped.
    override suspend fun emit(value: LoadState<Boolean>) {
        val data = value.data
        if (data != null) {
            downstream.emit(data)
        }
    }
}
