/*
 * Wraps an untyped flow so that collecting it yields only text-size actions, each item going
 * through ReaderFontActionCollector.
 */
package app.fenrania.mobile.feature.reader.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReaderFontActionFlow(
    private val source: Flow<*>,
) : Flow<ReaderContract.ReaderAction> {
    override suspend fun collect(collector: FlowCollector<ReaderContract.ReaderAction>) {
        source.collect(ReaderFontActionCollector(collector))
    }
}
