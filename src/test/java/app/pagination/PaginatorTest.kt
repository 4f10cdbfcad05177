/*
 * Drives a Paginator over the numbers 1 to 45. Its loader slices that list by offset and count and
 * records each offset it is asked for. The paginator keeps its state through the get and set
 * lambdas on data, and each InitState.Uninitialized emitted on events asks it for the next page.
 */
package app.pagination

import app.story.model.StoryFilterRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Paging rule of the feed's stories: pages of 20 by offset, the next on demand, none after an empty page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaginatorTest {
    @Test
    fun `pages load one after another by offset and stop after an empty page`() = runBlocking {
        val all = (1..45).toList()
        val requested = mutableListOf<Int>()
        var data: PagedData<Int, StoryFilterRequest>? = null
        val paginator = Paginator<Int, StoryFilterRequest>(
            { p, _ -> requested += p.offset; flowOf(Page(all.drop(p.offset).take(p.count), p, false)) },
            { data }, { data = it }, { it.params.nextPage() }, { it.params.previousPage() },
        )
        val events = MutableSharedFlow<InitState<StoryFilterRequest>>()
        val job = launch(Dispatchers.Default) { paginator.initialize(events, StoryFilterRequest()) }
        // Polls every 10 ms, for at most 5 s, until n items are held and no page is still loading.
        suspend fun waitFor(n: Int) = withTimeout(5000) { while (data?.items?.size != n || data!!.pages.any { it.loading }) delay(10) }
        waitFor(20)
        // A MutableSharedFlow without replay drops values emitted while nothing collects, so the
        // test waits for the paginator to subscribe.
        while (events.subscriptionCount.value == 0) delay(10)
        // The second and third pages bring the total to 40 and then 45.
        for (n in listOf(40, 45)) { events.emit(InitState.Uninitialized()); waitFor(n) }
        // This request loads the empty page at offset 60, which should set pagesLoaded.
        events.emit(InitState.Uninitialized())
        withTimeout(5000) { while (!data!!.pagesLoaded) delay(10) }
        // A request after the end. The 200 ms pause gives it time to act, and the exact list of
        // offsets then shows that no request for offset 80 was made.
        events.emit(InitState.Uninitialized())
        delay(200)
        assertEquals(listOf(0, 20, 40, 60), requested)
        assertEquals(all, data!!.items)
        assertTrue(data!!.pagesLoaded)
        job.cancel()
    }
}
