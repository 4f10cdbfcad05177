package app.fenrania.mobile.feature.collection_details.ui

import analytics.ContentApi
import android.app.Application
import app.banner.ui.ActionAdapter.ActionItemModel
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.SizedAdapter
import app.catalog.CategoryType
import app.content.di2.DaggerContentDataComponent
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.feature.AnalyticsTracker
import app.feature5.Processor
import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.network.testNetwork
import app.text.Clause
import app.transition.CommandBuffer
import collection_details.CollectionContentSource
import collectiondetails.CollectionDetailsViewModelFactory
import connectivity.ConnectivityRepository
import display.MessageDisplayer
import factories.ContentItemMapper
import factories.ContentMetaMapper
import factories.ContentSectionLoadingMapper
import factories.ListItemFactory
import factories.StatusItemMapper
import image.Image
import itemsource.PlayStateObservable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rating.MarkContentAction
import spacing.BoxFactory
import stub.backend.BackendStub
import user.identity.IdentityComponents

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class CollectionDetailsViewModelTest {
    @Test
    fun `show all lists the backend's collections, and favorites only empties the list`() {
        val stub = BackendStub().start()
        val context = RuntimeEnvironment.getApplication()
        val online = object : AnalyticsTracker {
            override fun getConnectivityRepository() = object : ConnectivityRepository {
                override fun getState() = ConnectivityRepository.State(hasWifi = true, hasCellular = false)
            }
        }
        val c = DaggerContentDataComponent.factory()
            .create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        val conf = CollectionDetailsDestination.Configuration(CategoryType.COLLECTION)
        val boxes = BoxFactory()
        val presenter = CollectionDetailsViewModelFactory.newInstance(
            StatusItemMapper(), ContentMetaMapper(), ListItemFactory(),
            ContentItemMapper(ListItemFactory(), boxes, StatusItemMapper()), ContentSectionLoadingMapper(boxes), boxes, conf,
        )
        val source = CollectionContentSource(c.contentSeriesRepository, c.contentItemRepository, c.collectionRepository, c.storyRepository, c.contentDetailSource)
        val noMessages = object : MessageDisplayer { override fun showText(text: Clause?) {} }
        val noMarks = object : MarkContentAction { override fun doAction(content: content.kind.AuthorInfo) = emptyFlow<Nothing>() }
        val nothingPlaying = object : PlayStateObservable { override fun observePlayState() = flowOf(null) }
        val noAnalytics = object : ContentApi {
            override suspend fun fetchAuthors(id: String) {}
            override suspend fun fetchCategories(id: String) {}
            override suspend fun fetchCollections(id: String) {}
            override suspend fun fetchDetails(id: String, contentType: analytics.ContentType, name: String?) {}
            override suspend fun fetchStories(id: String) {}
        }
        val vm = CollectionDetailsViewModel(
            presenter, conf, source, noMessages, Router(CommandBuffer()), noMarks, nothingPlaying,
            Processor { _, _, _ -> }, ExternalDestinationCommandsFactory(context), noAnalytics,
        )
        val scope = CoroutineScope(Dispatchers.Main)
        var shown: List<String> = emptyList()
        scope.launch {
            vm.uiState.collect { ui ->
                shown = ui.items.filter { it is SizedAdapter.SizedModel || it is FullscreenStateAdapter.Model }.map { it.listId }
            }
        }
        idleUntil { shown.isNotEmpty() }
        val all = shown
        vm.dispatch(CollectionDetailsContract.Action.ActionClick(ActionItemModel("favorites", ActionItemModel.Action.IconAction(Image.ResourceImage(0)))))
        idleUntil { shown != all && shown.isNotEmpty() }
        scope.cancel()
        stub.stop()
        assertEquals(listOf("k1", "k2"), all)
        assertEquals(listOf("LIST_ID_EMPTY_FAVORITES"), shown)
    }
}
