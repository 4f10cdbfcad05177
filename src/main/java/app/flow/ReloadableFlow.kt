package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart

class ReloadableFlow<T>(
    private val flowProvider: () -> Flow<T>
) {
    /**
     * A buffer of one lets reload() return at once when a collector is active but busy, instead of
     * suspending until the signal is taken.
     */
    private val reloadSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // Collects the provided flow once on start and again on every reload signal.
    val flow: Flow<T> =
        reloadSignal
            .onStart {
                // The synthetic first signal makes collection start loading without waiting for a
                // reload.
                emit(Unit)
            }
            .flatMapLatest {
                // flatMapLatest cancels the earlier provider flow on reload, so only the newest
                // flow emits.
                flowProvider()
            }

    suspend fun reload() {
        reloadSignal.emit(Unit)
    }
}
