package mvi

import common.Differ
import kotlinx.coroutines.flow.Flow
import s9.withPayload

/** A screen's [Differ] under the name its fragment gives it: a null payload means "render it all". */
interface StateDiffer<P : Any, S> : Differ<P?, S> {
    fun diffState(oldState: S?, newState: S): P?
    override fun diff(old: S?, newState: S) = diffState(old, newState)
}

fun <S, P> Flow<S>.withDiff(differ: Differ<P, S>) = withPayload(differ)
