/*
 * Drives the collection details screen in Robolectric. A content graph over a BackendStub feeds a
 * CollectionDetailsViewModel built by hand, and a component registered under Service2 hands that
 * view model to the fragment. The router records every Action, and the Processor records the
 * stories it is given, so taps can be checked without navigation or a player. Once at least two
 * items whose listId starts with k are listed, the list is laid out, the overlay of k1 and the
 * play icon of k2 are clicked, and the test checks the listed ids, the single navigation command
 * and the played story ids.
 */
package app.fenrania.mobile.feature.collection_details.ui

import app.network.onlineTracker
import analytics.ContentApi
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.catalog.CategoryType
import app.content.di2.DaggerContentDataComponent
import app.details.DetailsTestApp
import app.details.FrameDelayShadow
import app.details.all
import app.details.idleUntil
import app.feature5.Processor
import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.fenrania.mobile.feature.collection_details.di.CollectionDetailsApiComponent
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Router
import app.network.testNetwork
import app.story.model.Story
import app.text.Clause
import app.transition.Action
import app.transition.CommandBuffer
import collection_details.CollectionContentSource
import collectiondetails.CollectionDetailsViewModelFactory
import components.Service2
import content.kind.ContentType
import display.MessageDisplayer
import factories.ContentItemMapper
import factories.ContentMetaMapper
import factories.ContentSectionLoadingMapper
import factories.ListItemFactory
import factories.StatusItemMapper
import itemsource.PlayStateObservable
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import lazy.ApiHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rating.MarkContentAction
import spacing.BoxFactory
import stub.backend.BackendStub
import user.identity.IdentityComponents

@RunWith(RobolectricTestRunner::class)
@Config(application = DetailsTestApp::class, shadows = [FrameDelayShadow::class])
class CollectionDetailsScreenTest {
    @Test
    fun `show all lists the backend's collections, a tap opens one, its play icon plays its stories`() {
        val stub = BackendStub().start()
        val application = RuntimeEnvironment.getApplication() as DetailsTestApp
        val online = onlineTracker()
        val c = DaggerContentDataComponent.factory().create(application, IdentityComponents.factory().create(application), testNetwork(stub), online)
        // The same COLLECTION configuration goes to the presenter, the view model, the component
        // and the contract's screen, so all of them are built for one category type.
        val conf = CollectionDetailsDestination.Configuration(CategoryType.COLLECTION)
        val boxes = BoxFactory()
        val presenter = CollectionDetailsViewModelFactory.newInstance(StatusItemMapper(), ContentMetaMapper(), ListItemFactory(),
            ContentItemMapper(ListItemFactory(), boxes, StatusItemMapper()), ContentSectionLoadingMapper(boxes), boxes, conf)
        val source = CollectionContentSource(c.contentSeriesRepository, c.contentItemRepository, c.collectionRepository, c.storyRepository, c.contentDetailSource)
        val commands = mutableListOf<Action>()
        // Each batch of actions the router sends reaches this navigator, which appends all of them
        // to commands.
        val router = Router(CommandBuffer().apply { attach(object : CommandNavigator { override fun execute(cs: Array<out Action>) { commands += cs } }) })
        var played: List<Story> = emptyList()
        // The message displayer, MarkContentAction and ContentApi objects do nothing, and the play
        // state flow emits only null. Navigation and the Processor are therefore the only effects
        // the test can observe.
        val vm = CollectionDetailsViewModel(presenter, conf, source, object : MessageDisplayer { override fun showText(text: Clause?) {} }, router,
            object : MarkContentAction { override fun doAction(content: content.kind.AuthorInfo) = emptyFlow<Nothing>() },
            object : PlayStateObservable { override fun observePlayState() = flowOf(null) },
            Processor { stories, _, _ -> played = stories }, ExternalDestinationCommandsFactory(application),
            object : ContentApi {
                override suspend fun fetchAuthors(id: String) {}
                override suspend fun fetchCategories(id: String) {}
                override suspend fun fetchCollections(id: String) {}
                override suspend fun fetchDetails(id: String, contentType: analytics.ContentType, name: String?) {}
                override suspend fun fetchStories(id: String) {}
            })
        // The builder ignores the configuration it is given and returns itself, and build() always
        // returns the same screen component, so the fragment gets the vm created above.
        val component = object : CollectionDetailsApiComponent {
            override fun builder() = object : CollectionDetailsApiComponent.Builder {
                override fun configuration(configuration: CollectionDetailsDestination.Configuration) = this
                override fun build() = object : CollectionDetailsApiComponent.ScreenComponent {
                    override val configuration = conf
                    override fun viewModelFactory() = object : ViewModelProvider.Factory {
                        // The cast holds only when the requested class is
                        // CollectionDetailsViewModel or one of its supertypes; any other class
                        // fails when the result is first used as that class.
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>) = vm as T
                    }
                }
            }
        }
        // The ApiHolder creates the component on demand. The entry is in place before the fragment
        // below is created.
        application.apis[Service2::class.java] = object : ApiHolder<Any>() { override fun create(): Any = component }

        // The theme is set before setup(), so the activity and the fragment inflate their layouts
        // with Theme_Uikit's attributes.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(app.ui.R.style.Theme_Uikit) }.setup().get()
        // The fragment comes from the contract's screen for conf, the same path as in the app, and
        // not from a direct constructor call.
        val fragment = (CollectionDetailsContract.createScreen(conf) as FragmentDestination).createFragment(activity.supportFragmentManager.fragmentFactory)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(resources.R.id.recyclerView)
        val adapter = list.adapter as MultiTypeAdapter
        // The loading cards come first; the backend's collections after them.
        idleUntil { (0 until adapter.itemCount).count { adapter.getItem(it).listId.startsWith("k") } >= 2 }
        // Measuring and laying out the list at 1080 by 1920 binds view holders for the visible
        // positions, which card needs. A card outside that area gives null and fails on !!.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // card finds the position of the first item with the given listId and returns the view
        // bound there. It throws if the id is not listed.
        val card = { id: String -> list.findViewHolderForAdapterPosition((0 until adapter.itemCount).first { adapter.getItem(it).listId == id })!!.itemView }
        val shown = (0 until adapter.itemCount).map { adapter.getItem(it).listId }.filter { it.startsWith("k") }

        // The click on k1's overlay should navigate and the click on k2's play icon should start
        // playback. Each lookup walks the card's view tree for the first view with that id.
        card("k1").all(View::class.java).first { it.id == resources.R.id.overlay }.performClick()
        card("k2").all(View::class.java).first { it.id == resources.R.id.imageIcon }.performClick()
        // Waits until both a navigation command and a played list have been recorded before any
        // assertion runs.
        idleUntil { commands.isNotEmpty() && played.isNotEmpty() }
        stub.stop()
        assertEquals(listOf("k1", "k2"), shown)
        // single() also requires that exactly one command was sent: navigation to the details of
        // k1 as a COLLECTION.
        assertEquals(ContentDetailsDestination(ContentDetailsDestination.Configuration("k1", ContentType.COLLECTION)), (commands.single() as Action.NavigateCommand).screen)
        // The ids are compared as a set, so the order in which the Processor received k2's stories
        // is not checked.
        assertEquals(setOf("s1", "s2", "s5"), played.map { it.id }.toSet())
    }
}
