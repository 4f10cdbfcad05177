package app.flow

import kotlinx.coroutines.flow.MutableSharedFlow

/** An event flow: no replay, with a buffer so that tryEmit keeps events a busy collector has not taken yet. */
fun <T> eventFlow() = MutableSharedFlow<T>(extraBufferCapacity = 16)
fun <T> createEventFlow() = eventFlow<T>()
fun <T> mutableFlow() = eventFlow<T>()

object FlowFactory {
    @JvmStatic fun <T> create() = eventFlow<T>()
    @JvmStatic fun <T> createMutableFlow() = eventFlow<T>()
    fun <T> createEventFlow() = eventFlow<T>()
    fun <T> flow() = eventFlow<T>()
    operator fun <T> invoke() = eventFlow<T>()
}
