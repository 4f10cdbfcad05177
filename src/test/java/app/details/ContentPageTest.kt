/*
 * Drives the content details screen for author a1 end to end. A real ContentDetailsInteractor over
 * stub-backed repositories feeds a ContentDetailsViewModel whose remaining collaborators are
 * interface proxies. The fragment gets that view model through a Settings object placed in
 * DetailsTestApp's apis map. After the adapter holds two stories, the list is laid out and a story
 * row's icon is clicked, and the recording Processor proxy must receive all of the author's
 * stories. A second test checks the bottom margins BoxFactory gives the cells of a seven-cell,
 * three-column grid.
 */
package app.details

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityEventListener
import app.adapter.MultiTypeAdapter
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract
import app.navigation.fragment.FragmentDestination
import app.ui.statusbar.SystemBarColorizer
import contentdetails.factory.ContentDetailsComponent
import lazy.ApiHolder
import org.robolectric.Robolectric
import settings.Settings
import app.content.di2.DaggerContentDataComponent
import app.contentdetails.ContentDetailsInteractor
import app.contentdetails.filter.AuthorFilterDelegate
import app.feature5.Processor
import app.filter2.FilterModel
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsRenderer
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import app.fenrania.mobile.feature.filters.api.FiltersInteractor
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.network.onlineTracker
import app.network.testNetwork
import app.player.global.GlobalPlayer
import app.story.model.Story
import app.text.Clause
import app.transition.CommandBuffer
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
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import spacing.BoxFactory
import app.ui.ext.Dimens
import stub.backend.BackendStub
import user.identity.IdentityComponents
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = DetailsTestApp::class, shadows = [FrameDelayShadow::class])
class ContentPageTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started stub, stopped in
     * the After method.
     */
    private val stub = BackendStub().start()

    @After
    fun stop() { stub.stop() }

    @Test
    fun `an author's page shows the author and the author's stories, a story's play plays them`() {
        val context = RuntimeEnvironment.getApplication() as DetailsTestApp
        val online = onlineTracker()
        val c = DaggerContentDataComponent.factory().create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        val interactor = ContentDetailsInteractor(c.contentItemRepository, c.contentSeriesRepository, c.collectionRepository, c.storyRepository, c.userContentRepository, c.contentDetailSource)
        val config = ContentDetailsDestination.Configuration("a1", ContentType.AUTHOR)
        // Only observeFilterState gets an answer, an empty FilterModel; any other call on this
        // proxy returns null.
        val filters = proxy<FiltersInteractor> { name, _ -> if (name == "observeFilterState") flowOf(FilterModel()) else null }
        // Each call on the Processor proxy appends its first three arguments here.
        val played = mutableListOf<List<Any?>>()
        val renderer = ContentDetailsRenderer(StatusItemMapper(), ContentItemMapper(ListItemFactory(), BoxFactory(), StatusItemMapper()), ListItemFactory(),
            ContentMetaMapper(), BoxFactory(), config, ContentSectionLoadingMapper(BoxFactory()))
        val sheet = BottomDialog()
        // Proxies built with no answer throw "unused: <method>" on any call, so reaching one names
        // the method in the failure. The GlobalPlayer proxy answers observeDownloads with an empty
        // map. The Processor proxy records its arguments and returns Unit.
        val vm = ContentDetailsViewModel(renderer, interactor, sheet, config, AuthorFilterDelegate(interactor, filters),
            ContentDetailsDialogs(FeatureState(StatusItemMapper())), ExternalDestinationCommandsFactory(context),
            proxy<GlobalPlayer> { name, _ -> if (name == "observeDownloads") flowOf(emptyMap<String, Any>()) else null },
            proxy(), proxy(), object : MessageDisplayer { override fun showText(text: Clause?) {} },
            object : PlayStateObservable { override fun observePlayState() = flowOf(null) },
            proxy<Processor> { _, args -> played += args.take(3); Unit }, proxy(), Router(CommandBuffer()), proxy(),
            c.storyRepository, proxy(), c.contentBundleSource, proxy(), c.downloadStateSource, proxy())
        // The component hands the fragment the same configuration and sheet as the view model. Its
        // factory returns vm whatever class is asked for, and navigator throws if called.
        val screen = object : ContentDetailsComponent {
            override fun plugins() = emptySet<ActivityEventListener>()
            override fun configuration() = config
            override fun bottomDialog() = sheet
            override fun navigator(): SystemBarColorizer = error("unused")
            override fun viewModelFactory() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>) = vm as T
            }
        }
        // The builder ignores the activity and configuration it is given and always builds the
        // screen component above.
        val settings = object : Settings {
            override fun builder() = object : ContentDetailsComponent.Builder {
                override fun setActivity(fragmentActivity: FragmentActivity) = this
                override fun setConfiguration(configuration: ContentDetailsDestination.Configuration) = this
                override fun build() = screen
            }
        }
        // Registered under Settings' class in the map that DetailsTestApp returns as its
        // DiContainer's apiHolders, so a Settings lookup through the application gets this object.
        context.apis[Settings::class.java] = object : ApiHolder<Any>() { override fun create(): Any = settings }

        // The Uikit theme is set on the activity before setup() runs its lifecycle.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(app.ui.R.style.Theme_Uikit) }.setup().get()
        // The fragment comes from the destination that ContentDetailsContract returns for config.
        // commitNow attaches it synchronously, so requireView works on the next line.
        val fragment = (ContentDetailsContract.screen(config) as FragmentDestination).createFragment(activity.supportFragmentManager.fragmentFactory)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(resources.R.id.recyclerView)
        val adapter = list.adapter as MultiTypeAdapter
        // The adapter is re-read on each call because its contents change as state arrives.
        fun items() = (0 until adapter.itemCount).map { adapter.getItem(it) }
        // idleUntil keeps running the main looper until two Story items are present.
        idleUntil { items().count { it.parcel is Story } == 2 }
        // The RecyclerView creates view holders only once measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        // The first item carries the author's id as its listId.
        assertEquals("a1", items().first().listId)
        assertEquals(setOf("s1", "s4"), items().mapNotNull { it.parcel as? Story }.map { it.id }.toSet())
        val row = items().indexOfFirst { it.parcel is Story }
        // Clicks the first descendant with id imageIcon in the first story row's view.
        list.findViewHolderForAdapterPosition(row)!!.itemView.all(View::class.java).first { it.id == resources.R.id.imageIcon }.performClick()
        idleUntil { played.isNotEmpty() }
        // single() demands exactly one Processor call. Its first argument is a list holding both
        // of the author's stories, not only the clicked one.
        assertEquals(setOf("s1", "s4"), (played.single()[0] as List<*>).map { (it as Story).id }.toSet())
    }

    @Test
    fun `a grid's short last row alone takes the wide bottom margin`() {
        // Seven cells in three columns: rows 0-2, 3-5 and 6.
        val bottoms = (0 until 7).map { BoxFactory().createBox(it, 3, 7).marginBottom }
        // Both sides are in pixels via Dimens.dp. Indices 0 to 5 fill two full rows and get 4 dp;
        // index 6 sits alone in the last row and gets 16 dp.
        assertEquals(listOf(4, 4, 4, 4, 4, 4, 16).map { Dimens.dp(it) }, bottoms)
    }

    /**
     * Builds a java.lang.reflect.Proxy for interface T and forwards each call's method name and
     * arguments to answer. A no-argument call arrives with null args, which become an empty array.
     * The reified T supplies the interface class, and the default answer throws for every method.
     */
    private inline fun <reified T> proxy(noinline answer: (String, Array<Any?>) -> Any? = { name, _ -> error("unused: $name") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T
}
