/*
 * Narrows click data to email clicks and forwards each address downstream as an email click
 * action.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.text.ClickData
import factories.FeatureState
import kotlinx.coroutines.flow.FlowCollector

class EmailCollector(
    private val collector: FlowCollector<PlayerAction.EmailClick>
) : FlowCollector<ClickData> {

    /**
     * A null or non-email parcel emits nothing.
     */
    override suspend fun emit(value: ClickData) {
        (value.parcel as? FeatureState.Email)?.let {
            collector.emit(PlayerAction.EmailClick(it.email))
        }
    }

}
