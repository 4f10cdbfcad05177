/*
 * Lets a Preset flow be collected straight into the reader view model, turning each emitted preset
 * into a colour-preset selection action.
 */
package app.fenrania.mobile.feature.reader.ui

import kotlinx.coroutines.flow.FlowCollector
import app.fenrania.presets.Preset
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel as ContentDetailsViewModel

class PresetCollector(private val viewModel: ContentDetailsViewModel) : FlowCollector<Preset> {
    override suspend fun emit(value: Preset) {
        viewModel.handle(ReaderContract.ReaderAction.ColorPresetSelected(value))
    }
}
