package app.search

import android.app.Application
import app.content.di2.DaggerContentDataComponent
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.feature.AnalyticsTracker
import app.feature5.Processor
import app.fenrania.mobile.feature.search.ui.SearchContract.UiEvent
import app.fenrania.mobile.feature.search.ui.SearchContract.UiState
import app.fenrania.mobile.feature.search.ui.SearchFactory
import app.fenrania.mobile.feature.search.ui.SearchReducer
import app.navigation.fragment.Router
import app.network.testNetwork
import app.player.global.GlobalPlayer
import app.story.model.Story
import app.transition.CommandBuffer
import connectivity.ConnectivityRepository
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
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class SearchScreenTest {
    private val stub = BackendStub().start()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun stop() { scope.cancel(); stub.stop() }

    @Test
    fun `one letter keeps the start screen, a longer query shows the matching stories`() {
        val context = RuntimeEnvironment.getApplication()
        val online = object : AnalyticsTracker {
            override fun getConnectivityRepository() = object : ConnectivityRepository {
                override fun getState() = ConnectivityRepository.State(hasWifi = true, hasCellular = false)
            }
        }
        val content = DaggerContentDataComponent.factory().create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GlobalPlayer::class.java)) { _, m, _ ->
            if (m.name == "observeDownloads") flowOf(emptyMap<String, Any>()) else null } as GlobalPlayer
        val vm = SearchFactory.newInstance(SearchReducer(StatusItemMapper(), ContentItemMapper(ListItemFactory(), BoxFactory(), StatusItemMapper()),
            ContentSectionLoadingMapper(BoxFactory())), content.contentSearchRepository, content.storyRepository, object : MessageDisplayer { override fun showText(text: app.text.Clause?) {} },
            Router(CommandBuffer()), player, object : PlayStateObservable { override fun observePlayState() = flowOf(null) }, unused<MarkContentAction>(), unused<Processor>())
        var state: UiState? = null
        scope.launch { vm.uiState.collect { state = it } }
        fun stories() = state?.items.orEmpty().flatMap { listOf(it) + ((it as? app.banner.ui.NestedListAdapter.Model)?.items ?: emptyList()) }
            .mapNotNull { (it.parcel as? Story)?.id }

        vm.dispatch(UiEvent.SearchQueryChanged("l"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        idleUntil { state != null }
        assertEquals("LIST_ID_SEARCH_INITIAL", state!!.items.single().listId)

        vm.dispatch(UiEvent.SearchQueryChanged("lighthouse"))
        idleUntil { stories().isNotEmpty() }
        assertEquals(listOf("s1"), stories())
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T
}
