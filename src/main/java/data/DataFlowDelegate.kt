/*
 * Builds a StateDelegate from network, memory and storage loaders and writers, and turns a
 * RefreshStrategy plus an optional CacheExpiry into the refreshAsync flag for its load flow.
 * createDataFlow adapts a two-argument loader to the receiver-style network lambda.
 */
package data

import app.state.StateDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Memory and storage reads default to returning null, and memory writes and removal default to
 * doing nothing; only fromNetwork and toStorage must be supplied.
 */
fun <Params : Any, Domain : Any> DataFlowDelegate(
    fromNetwork: suspend StateDelegate<Params, Domain>.(Params) -> Domain?,
    fromMemory: (Params) -> Domain? = { null },
    toMemory: (Params, Domain) -> Unit = { _, _ -> },
    fromStorage: suspend (Params) -> Domain? = { null },
    toStorage: suspend (Params, Domain) -> Unit,
    onRemove: suspend (Params) -> Unit = { }
): StateDelegate<Params, Domain> {
    return StateDelegate(
        fromNetwork = fromNetwork,
        fromMemory = fromMemory,
        toMemory = toMemory,
        fromStorage = fromStorage,
        toStorage = toStorage,
        onRemove = onRemove
    )
}

fun <Params : Any, Domain : Any> StateDelegate<Params, Domain>.observe(
    params: Params,
    refreshStrategy: RefreshStrategy,
    cacheExpiry: CacheExpiry?
): Flow<LoadState<Domain>> {
    return load(
        params = params,
        refreshAsync = when (refreshStrategy) {
            RefreshStrategy.ForceRefresh -> true
            else -> cacheExpiry?.isExpired ?: false
        }
    )
}

/** The same delegate, with the network loader also given the delegate. */
fun <Params : Any, Domain : Any> createDataFlow(
    loader: suspend (StateDelegate<Params, Domain>, Params) -> Domain?,
    getFromMemory: (Params) -> Domain?,
    putToMemory: (Params, Domain) -> Unit,
    getFromStorage: suspend (Params) -> Domain?,
    putToStorage: suspend (Params, Domain) -> Unit,
): StateDelegate<Params, Domain> = DataFlowDelegate(
    fromNetwork = { loader(this, it) },
    fromMemory = getFromMemory,
    toMemory = putToMemory,
    fromStorage = getFromStorage,
    toStorage = putToStorage,
)
