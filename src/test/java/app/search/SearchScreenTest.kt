/*
 * Drives the search view model, built with SearchFactory over real mappers and a content component
 * against BackendStub. The test dispatches UiEvents and watches the UiState that a collection on
 * the main dispatcher stores in state. The search source wraps the repository and logs each
 * completed request's query and offset in searched. Play requests go to played and router commands
 * to navigated. The paging test starts its own BackendStub over a copy of the content data with 24
 * extra stories, so that there is more than one page.
 */
package app.search

import app.network.onlineTracker
import android.app.Application
import app.content.di2.DaggerContentDataComponent
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.feature5.Processor
import app.fenrania.mobile.feature.search.ui.SearchContract.UiEvent
import app.fenrania.mobile.feature.search.ui.SearchContract.UiState
import app.fenrania.mobile.feature.search.ui.SearchFactory
import app.fenrania.mobile.feature.search.ui.SearchReducer
import app.fenrania.mobile.feature.search.ui.SearchViewModel
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.navigation.fragment.CommandNavigator
import app.story.model.StoryFilterRequest
import app.transition.Action
import content.kind.ContentType
import app.navigation.fragment.Router
import app.network.testNetwork
import app.player.global.GlobalPlayer
import app.story.model.Story
import app.catalog.ContentCollection
import app.banner.ui.NestedListAdapter
import app.transition.CommandBuffer
import display.MessageDisplayer
import factories.ContentItemMapper
import factories.ContentSectionLoadingMapper
import factories.ListItemFactory
import factories.StatusItemMapper
import itemsource.PlayStateObservable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import content.interactor.SearchDataSource
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import rating.MarkContentAction
import spacing.BoxFactory
import stub.backend.BackendStub
import user.identity.IdentityComponents
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class SearchScreenTest {
    private val stub = BackendStub().start()
    /**
     * Scope for the uiState collection; stop cancels it before the stub stops.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun stop() { scope.cancel(); stub.stop() }

    /**
     * The first three arguments of each call to the Processor proxy.
     */
    private val played = mutableListOf<List<Any?>>()
    private val navigated = mutableListOf<Action>()
    private var state: UiState? = null
    /**
     * Query and offset of each search flow that has ended, in the order they ended.
     */
    private val searched = mutableListOf<Pair<String, Int>>()

    private fun screen(stub: BackendStub = this.stub): SearchViewModel {
        val context = RuntimeEnvironment.getApplication()
        val online = onlineTracker()
        val content = DaggerContentDataComponent.factory().create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        // Only observeDownloads gets an answer, an empty map; every other call returns null.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GlobalPlayer::class.java)) { _, m, _ ->
            if (m.name == "observeDownloads") flowOf(emptyMap<String, Any>()) else null } as GlobalPlayer
        // Any call on the Processor records its first three arguments and returns Unit.
        val launcher = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Processor::class.java)) { _, _, args -> played += args.take(3); Unit } as Processor
        val router = Router(CommandBuffer().apply { attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { navigated += commands } }) })
        // The search source's onCompletion adds an entry once the repository's flow ends, whether
        // it finished, failed or was cancelled, so searched grows only after each request is done.
        val vm = SearchFactory.newInstance(SearchReducer(StatusItemMapper(), ContentItemMapper(ListItemFactory(), BoxFactory(), StatusItemMapper()),
            ContentSectionLoadingMapper(BoxFactory())), object : SearchDataSource {
                override fun search(params: SearchDataSource.SearchParams) = content.contentSearchRepository.search(params).onCompletion { searched += params.query to params.offset } }, content.storyRepository, object : MessageDisplayer { override fun showText(text: app.text.Clause?) {} },
            router, player, object : PlayStateObservable { override fun observePlayState() = flowOf(null) }, unused<MarkContentAction>(), launcher)
        scope.launch { vm.uiState.collect { state = it } }
        return vm
    }

    private fun stories() = state?.items.orEmpty().mapNotNull { it.parcel as? Story }

    @Test
    fun `one letter keeps the start screen, a longer query shows the matching stories`() {
        val vm = screen()
        vm.dispatch(UiEvent.SearchQueryChanged("l"))
        // Advances the main looper's clock by one second, so any delayed work queued within that
        // span runs before the state is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        idleUntil { state != null }
        // A one-letter query leaves a single list, the initial one.
        assertEquals("LIST_ID_SEARCH_INITIAL", state!!.items.single().listId)

        vm.dispatch(UiEvent.SearchQueryChanged("lighthouse"))
        idleUntil { stories().isNotEmpty() }
        assertEquals(listOf("s1"), stories().map { it.id })
    }

    @Test
    fun `a search whose first page fails shows the error, not the loading placeholders`() {
        // Content search by POST is marked failing on the stub before the screen starts, so the
        // very first page fails.
        stub.failing += "POST content/search"
        val vm = screen()
        vm.dispatch(UiEvent.SearchQueryChanged("lighthouse"))
        // Passes only when the general error list is the sole item; loading placeholders beside it
        // would fail the singleOrNull check.
        idleUntil { state?.items?.singleOrNull()?.listId == "LIST_ID_GENERAL_ERROR" }
    }

    @Test
    fun `a found story plays with the results as playlist, a click opens its page, a collection plays its stories`() {
        val vm = screen()
        vm.dispatch(UiEvent.SearchQueryChanged("the"))
        idleUntil { stories().size > 1 }
        val found = stories()
        vm.dispatch(UiEvent.StoryPlayClick(found[1]))
        idleUntil { played.isNotEmpty() }
        // The launcher got the whole result list, the index 1 of the clicked story, and a filter
        // request that carries the query.
        assertEquals(listOf(found, 1, StoryFilterRequest(searchQuery = "the")), played.single())

        vm.dispatch(UiEvent.ContentClick(found[0]))
        idleUntil { navigated.isNotEmpty() }
        assertEquals(Action.NavigateCommand(ContentDetailsDestination(ContentDetailsDestination.Configuration(found[0].id, ContentType.STORY))), navigated.single())

        // A found collection's play icon plays that collection's stories from the first.
        val collection = state!!.items.flatMap { (it as? NestedListAdapter.Model)?.items.orEmpty() }.mapNotNull { it.parcel as? ContentCollection }
            .first { it.id == "k1" }
        // The collections sit inside nested list models, so their items were flattened to find k1.
        vm.dispatch(UiEvent.ContentCollectionPlayClick(collection))
        idleUntil { played.size > 1 }
        // Compared as a set, so the order of s1, s3 and s4 in the playlist is not checked; the
        // start index 0 is checked below.
        assertEquals(setOf("s1", "s3", "s4"), (played[1][0] as List<*>).map { (it as Story).id }.toSet())
        assertEquals(0, played[1][1])
    }

    @Test
    fun `a scroll to the end of the results brings the next page of stories`() {
        // The stand-in's data with 24 more stories that match "lighthouse": more than one page (20) of them.
        val data = Json.parseToJsonElement(File("stubs/backend/data/content.json").readText()).jsonObject
        val first = data.getValue("stories").jsonArray[0].jsonObject
        // Copies of the first story that differ only in id, from s1-1 to s1-24.
        val more = (1..24).map { JsonObject(first + ("id" to JsonPrimitive("s1-$it"))) }
        val file = File.createTempFile("content", ".json").apply { deleteOnExit() }
        file.writeText(JsonObject(data + ("stories" to JsonArray(data.getValue("stories").jsonArray + more))).toString())
        // A second BackendStub serves the larger file; the finally block stops it even when an
        // assertion fails.
        val big = BackendStub(dataFile = file).start()
        try {
            val vm = screen(big)
            vm.dispatch(UiEvent.SearchQueryChanged("lighthouse"))
            idleUntil { stories().isNotEmpty() }
            val pageOne = stories().map { it.id }
            assertEquals(20, pageOne.size)

            vm.dispatch(UiEvent.PageEndReached)
            idleUntil { stories().size > 20 }
            // Page two must add exactly s1-20 to s1-24, five more after the first twenty, 25
            // stories in all, in order.
            assertEquals(pageOne + (20..24).map { "s1-$it" }, stories().map { it.id })

            // The page after the last holds no stories and ends the paging: a further scroll asks for nothing.
            vm.dispatch(UiEvent.PageEndReached)
            // The third request, at offset 40, must have ended before the next scroll is sent.
            idleUntil { searched.size == 3 }
            vm.dispatch(UiEvent.PageEndReached)
            vm.dispatch(UiEvent.SearchQueryChanged("keeper"))
            idleUntil { searched.size > 3 }
            // Offsets step by the page size of 20. The scroll after the empty page at 40 adds no
            // request, and the new query starts again at 0.
            assertEquals(listOf("lighthouse" to 0, "lighthouse" to 20, "lighthouse" to 40, "keeper" to 0), searched)
        } finally { big.stop() }
    }

    /**
     * Proxy that throws on any call, equals and toString included.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T
}
