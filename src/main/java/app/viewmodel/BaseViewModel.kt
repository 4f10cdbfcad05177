/*
 * Holds one domain state in a one-slot replaying shared flow that is seeded lazily from
 * createInitialState, and exposes it as a UI flow mapped through stateMapper, with equal results
 * dropped and output throttled to frames. Subclasses write state through setState or updateState,
 * which share one lock, and receive UI events through dispatch, which forwards to onUiEvent.
 * Coroutine helpers launch into viewModelScope or into a separate supervisor-backed scope that
 * cancelScope and onCleared cancel, and each attaches a handler that logs failures. saveState and
 * restoreState carry the domain state through a Bundle by way of domainStateSaver.
 */
package app.viewmodel

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.DispatcherProvider
import kotlinx.coroutines.channels.BufferOverflow
import s9.collectIn
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import logging.Logger
import retainer.StateRetainer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel<State, UIState, Event : Any>(
    private val stateMapper: StateMapper<State, UIState>
) : ViewModel(), ContentDetailsViewModel<UIState, Event> {
    /**
     * When null, saveState writes nothing, but restoreState fails on requireNotNull if the bundle
     * still holds the saved key.
     */
    protected open val domainStateSaver: StateRetainer<State, *>? = null
    private val keepAlive = false
    /**
     * When a subclass returns true here, every state after the first is mapped on ioDispatcher
     * instead of the collector's context.
     */
    protected open val isKeepAlive: Boolean get() = keepAlive

    /**
     * Backed by a ConcurrentHashMap, so add and remove from different coroutines need no extra
     * lock, and add returns false for an id already present.
     */
    private val activeTaskIds: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings in ioScope, and it is
     * never replaced after cancellation.
     */
    private val scopeJob: CompletableJob = SupervisorJob()
    private val ioScope: CoroutineScope = CoroutineScope(scopeJob)
    private val ioDispatcher = DispatcherProvider.io
    /**
     * Replay 1, no extra buffer and DROP_OLDEST mean tryEmit always succeeds by overwriting the
     * single cached value. Being lazy keeps createInitialState from running inside the base
     * constructor, before subclass fields are initialised.
     */
    private val stateFlow = lazy { MutableSharedFlow<State>(1, 0, BufferOverflow.DROP_OLDEST).apply { tryEmit(createInitialState()) } }
    private val mutableState: MutableSharedFlow<State> get() = stateFlow.value
    protected val state: Flow<State> get() = mutableState
    /**
     * The flow is seeded on creation and replay is 1, so the cache always holds exactly one value
     * and first() cannot throw.
     */
    protected val stateValue: State get() = mutableState.replayCache.first()
    protected val currentState: State get() = stateValue
    // Screens that read the state through a getter.
    @JvmName("readStateValue") protected fun getStateValue(): State = stateValue

    /**
     * Each read builds a new pipeline. withIndex numbers the states, and flatMapLatest drops the
     * mapping of an older state once a newer one arrives. For states s0 and s1 with isKeepAlive
     * true, s0 (index 0) is mapped on the collector's context and s1 on ioDispatcher.
     */
    override val uiState: Flow<UIState>
        get() = mutableState
            .withIndex()
            .flatMapLatest { snapshot ->
                flowOf(snapshot.value)
                    .map { stateMapper(it) }
                    .run { if (snapshot.index > 0 && isKeepAlive) flowOn(ioDispatcher) else this }
                    .conflate()
            }
            .distinctUntilChanged()
            // Emits at most one UI state per animation frame
            .transform {
                emit(it)
                // During this delay the shared flow keeps only its latest value, so any
                // intermediate states are skipped rather than queued.
                delay(ValueAnimator.getFrameDelay())
            }

    /**
     * Called when the state flow is first touched, and again by restoreState to build the base
     * that is restored onto.
     */
    protected abstract fun createInitialState(): State

    protected abstract fun onUiEvent(event: Event)

    override fun dispatch(event: Event) = onUiEvent(event)

    @CallSuper
    override fun onCreated() {}

    /** Called by a screen each time it comes to the front. */
    open fun onScreenShown() {}

    /**
     * Cancels only ioScope work, and viewModelScope coroutines keep running.
     */
    override fun cancelScope() {
        scopeJob.cancel()
    }

    protected fun <T> Flow<T>.collectTillClear(
        block: suspend (T) -> Unit = {}
    ): Job = collectIn(viewModelScope + CollectExceptionHandler(), block)

    /**
     * The JvmName separates this extension from the two-argument overload, which would otherwise
     * compile to the same JVM signature; the same holds at collectFlowInScope.
     */
    @JvmName("collectFlowInIoScope")
    protected fun <T> Flow<T>.collectInIoScope(block: suspend (T) -> Unit = {}): Job =
        collectIn(ioScope + ViewModelScopeExceptionHandler(), block)

    protected fun <T> collectInIoScope(flow: Flow<T>, block: suspend (T) -> Unit = {}): Job =
        flow.collectInIoScope(block)

    @JvmName("collectFlowInScope")
    protected fun <T> Flow<T>.collectInScope(block: suspend (T) -> Unit = {}): Job = collectTillClear(block)

    protected fun <T> collectInScope(flow: Flow<T>, block: suspend (T) -> Unit = {}): Job =
        flow.collectTillClear(block)

    protected fun <T> launchCollect(flow: Flow<T>, block: suspend (T) -> Unit = {}): Job =
        flow.collectTillClear(block)

    protected fun setState(newState: State) {
        // Takes the same lock as updateState, so a plain set cannot land between another update's
        // read and its emit.
        synchronized(stateFlow) { mutableState.tryEmit(newState) }
    }

    protected fun setState(block: State.() -> State) = updateState(block)

    protected fun updateState(block: State.() -> State) {
        // Read-then-emit holds one lock, so two threads' updates don't read the same stateValue and lose one
        // (a page that a paginator stores from its own thread while the screen stores its meta).
        synchronized(stateFlow) { mutableState.tryEmit(stateValue.block()) }
    }

    protected fun runSingleTask(id: String, block: suspend () -> Unit) = singleTask(id, block)

    // Ignores the call while a task with the same id is still running
    protected fun singleTask(id: String, block: suspend () -> Unit) {
        // A second singleTask("load") made while the first is running returns here without
        // launching anything.
        if (!activeTaskIds.add(id)) return
        viewModelScope.launch(context = SingleTaskExceptionHandler()) {
            try {
                block()
            } finally {
                // Runs on success, exception and cancellation alike, so the id always becomes
                // usable again.
                activeTaskIds.remove(id)
            }
        }
    }

    protected fun tillClear(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(context = TillClearExceptionHandler()) { block() }

    protected fun launchTillClear(block: suspend CoroutineScope.() -> Unit): Job = tillClear(block)

    // Restores the domain state written by saveState
    fun restoreState(state: Bundle) {
        // Lets the bundle unmarshal Parcelable classes that are loaded by the subclass's class
        // loader.
        state.classLoader = javaClass.classLoader

        // With no saved key nothing is emitted. Otherwise the saved Parcelable is restored onto a
        // fresh initial state.
        state.getParcelable<Parcelable>(KEY_SAVED_DOMAIN_STATE)
            ?.let { mutableState.tryEmit((requireNotNull(domainStateSaver) as StateRetainer<State, Parcelable>).restore(createInitialState(), it)) }
    }

    fun saveState(): Bundle = Bundle().apply {
        // A null saver or a null save result leaves the bundle empty, which restoreState then
        // ignores.
        domainStateSaver?.save(stateValue)?.let { putParcelable(KEY_SAVED_DOMAIN_STATE, it) }
    }

    override fun onCleared() {
        super.onCleared()
        scopeJob.cancel()
    }

    private companion object BaseViewModelDefaults {
        private const val KEY_SAVED_DOMAIN_STATE = "KEY_SAVED_DOMAIN_STATE"
    }

    /**
     * All four handlers below only log the exception with an empty message; they are separate
     * classes, one for each launch helper.
     */
    private class CollectExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) =
            Logger.error(exception, "")
    }

    private class ViewModelScopeExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) =
            Logger.error(exception, "")
    }

    private class SingleTaskExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) =
            Logger.error(exception, "")
    }

    private class TillClearExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) =
            Logger.error(exception, "")
    }
}
