package app.details

import android.app.Application
import app.content.di2.DaggerContentDataComponent
import app.contentdetails.ContentDetailsInteractor
import app.contentdetails.filter.AuthorFilterDelegate
import app.feature.AnalyticsTracker
import app.feature5.Processor
import app.filter2.FilterModel
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.UiState
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsRenderer
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import app.fenrania.mobile.feature.filters.api.FiltersInteractor
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.network.testNetwork
import app.notification2.NotificationChecker
import app.player.global.GlobalPlayer
import app.story.model.Story
import app.text.Clause
import app.transition.CommandBuffer
import connectivity.ConnectivityRepository
import content.kind.ContentType
import content_details.ContentDetailsDialogs
import display.MessageDisplayer
import factories.ContentItemMapper
import factories.ContentMetaMapper
import factories.ContentSectionLoadingMapper
import factories.FeatureState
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
import spacing.BoxFactory
import stub.backend.BackendStub
import user.identity.IdentityComponents
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class ContentPageTest {
    private val stub = BackendStub().start()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun stop() { scope.cancel(); stub.stop() }

    @Test
    fun `an author's page shows the author and the author's stories, the header play plays them`() {
        val context = RuntimeEnvironment.getApplication()
        val online = object : AnalyticsTracker {
            override fun getConnectivityRepository() = object : ConnectivityRepository {
                override fun getState() = ConnectivityRepository.State(hasWifi = true, hasCellular = false)
            }
            override fun notificationSettingsRepository() = proxy<NotificationChecker>()
        }
        val c = DaggerContentDataComponent.factory().create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        val interactor = ContentDetailsInteractor(c.contentItemRepository, c.contentSeriesRepository, c.collectionRepository, c.storyRepository, c.userContentRepository, c.contentDetailSource)
        val config = ContentDetailsDestination.Configuration("a1", ContentType.AUTHOR)
        val filters = proxy<FiltersInteractor> { name, _ -> if (name == "observeFilterState") flowOf(FilterModel()) else null }
        val played = mutableListOf<List<Any?>>()
        val renderer = ContentDetailsRenderer(StatusItemMapper(), ContentItemMapper(ListItemFactory(), BoxFactory(), StatusItemMapper()), ListItemFactory(),
            ContentMetaMapper(), BoxFactory(), config, ContentSectionLoadingMapper(BoxFactory()))
        val vm = ContentDetailsViewModel(renderer, interactor, BottomDialog(), config, AuthorFilterDelegate(interactor, filters),
            ContentDetailsDialogs(FeatureState(StatusItemMapper())), ExternalDestinationCommandsFactory(context),
            proxy<GlobalPlayer> { name, _ -> if (name == "observeDownloads") flowOf(emptyMap<String, Any>()) else null },
            proxy(), proxy(), object : MessageDisplayer { override fun showText(text: Clause?) {} },
            object : PlayStateObservable { override fun observePlayState() = flowOf(null) },
            proxy<Processor> { _, args -> played += args.take(3); Unit }, proxy(), Router(CommandBuffer()), proxy(),
            c.storyRepository, proxy(), c.contentBundleSource, proxy(), c.downloadStateSource, proxy())
        var state: UiState? = null
        scope.launch { vm.uiState.collect { state = it } }
        fun stories() = state?.items.orEmpty().mapNotNull { it.parcel as? Story }.map { it.id }.toSet()

        idleUntil { stories() == setOf("s1", "s4") && state?.title != null }
        assertEquals(Clause.TextClause("Anna Lind"), state!!.title)

        vm.dispatch(ContentDetailsAction.HeaderPlayClick)
        idleUntil { played.isNotEmpty() }
        assertEquals(setOf("s1", "s4"), (played.single()[0] as List<*>).map { (it as Story).id }.toSet())
    }

    private inline fun <reified T> proxy(noinline answer: (String, Array<Any?>) -> Any? = { name, _ -> error("unused: $name") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T
}
