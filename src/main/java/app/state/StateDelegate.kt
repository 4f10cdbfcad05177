package app.state

import data.LoadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads one value per params through three layers: memory, storage and network. A memory hit ends
 * the load unless a refresh is asked for; otherwise the stored copy is shown while the network
 * runs, and stays the content if the network fails. A fresh value is written to memory and storage.
 */
class StateDelegate<Params : Any, Domain : Any>(
    private val fromNetwork: suspend StateDelegate<Params, Domain>.(Params) -> Domain?,
    private val fromMemory: (Params) -> Domain?,
    private val toMemory: (Params, Domain) -> Unit,
    private val fromStorage: suspend (Params) -> Domain?,
    private val toStorage: suspend (Params, Domain) -> Unit,
    private val onRemove: suspend (Params) -> Unit,
) {
    fun load(params: Params, refreshAsync: Boolean): Flow<LoadState<Domain>> = flow {
        val memory = fromMemory(params)
        if (memory != null && !refreshAsync) return@flow emit(LoadState(content = memory))
        val cached = memory ?: fromStorage(params)?.also { toMemory(params, it) }
        emit(LoadState(isLoading = true, content = cached))
        val fresh = try {
            fromNetwork(params)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return@flow emit(LoadState(content = cached, error = e))
        }
        if (fresh != null) {
            toMemory(params, fresh)
            toStorage(params, fresh)
        }
        emit(LoadState(content = fresh ?: cached))
    }

    suspend fun set(params: Params, value: Domain) {
        toMemory(params, value)
        toStorage(params, value)
    }
}
