/*
 * Turns stepper clicks into reader actions. The font-up and font-down list ids emit the matching
 * text-size action downstream, and any other id emits nothing.
 */
package app.fenrania.mobile.feature.reader.ui

import app.banner.ui.StepperAdapter
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderFontActionCollector<T>(
    private val collector: FlowCollector<ReaderContract.ReaderAction>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a StepperAdapter.Model, because any other type makes this cast throw.
        when ((value as StepperAdapter.Model).listId) {
            "LIST_ID_FONT_UP_ACTION" -> {
                collector.emit(ReaderContract.ReaderAction.IncreaseTextSizeClicked)
            }

            "LIST_ID_FONT_DOWN_ACTION" -> {
                collector.emit(ReaderContract.ReaderAction.DecreaseTextSizeClicked)
            }
        }
    }
}
