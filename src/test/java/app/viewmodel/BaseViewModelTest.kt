package app.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.concurrent.thread

/** A screen's state is updated from more than one thread: a paginator stores its pages from its own while the screen stores the rest. */
class BaseViewModelTest {
    private class Counter : BaseViewModel<Int, Int, Unit>({ it }) {
        override fun createInitialState() = 0
        override fun onUiEvent(event: Unit) = updateState { this + 1 }
        val value get() = stateValue
    }

    @Test
    fun `updates from two threads at once are all kept`() {
        val vm = Counter()
        List(2) { thread { repeat(20_000) { vm.dispatch(Unit) } } }.forEach(Thread::join)
        assertEquals(40_000, vm.value)
    }
}
