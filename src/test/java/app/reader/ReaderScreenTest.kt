/*
 * Opens the reader screen for story s1 in a Robolectric activity, with its parts wired by hand: a
 * real content component against BackendStub, one proxy for the account side, and an anonymous
 * ReaderScreenComponent whose factory builds a ReaderViewModel. The screen reaches that component
 * through the application's apis map under ProgressState, so the entry must be set before the
 * fragment is added. The test then waits on the texts shown and taps the story text twice to move
 * the toolbar. Last, it drives the view model straight to the page end and checks the analytics
 * events the stub received.
 */
package app.reader

import app.network.onlineTracker
import app.content.di2.DaggerContentDataComponent
import app.details.DetailsTestApp
import app.details.FrameDelayShadow
import app.details.all
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fenrania.mobile.feature.reader.ui.ReaderContract
import lazy.ApiHolder
import org.robolectric.Robolectric
import player.component.ProgressState
import readerscreen.ReaderScreenComponent
import app.details.idleUntil
import app.fenrania.mobile.feature.reader.api.ReaderDestination
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderAction
import app.fenrania.mobile.feature.reader.ui.ReaderMenuBuilder
import app.fenrania.mobile.feature.reader.ui.ReaderStateMapper
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.network.testNetwork
import app.reader.actions.MarkAsReadAction
import app.transition.CommandBuffer
import data.LoadState
import featureapi.FeatureAccess
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reader.ReaderInteractor
import stub.backend.BackendStub
import user.identity.IdentityComponents
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = DetailsTestApp::class, shadows = [FrameDelayShadow::class])
class ReaderScreenTest {
    /**
     * Started when the test instance is built; stop() ends it after each test.
     */
    private val stub = BackendStub().start()

    @After
    fun stop() = stub.stop()

    @Test
    fun `a story's text is shown under its title, a tap hides and shows the bars, reading start and finish reach the backend`() {
        val context = RuntimeEnvironment.getApplication()
        val online = onlineTracker()
        val network = testNetwork(stub)
        val content = DaggerContentDataComponent.factory().create(context, IdentityComponents.factory().create(context), network, online)
        // Account side (premium, presets, saved settings) answers "not premium, nothing saved".
        val accountSide = stand<Any>(account.domain.SubscriptionRepository::class.java, data.config.DataSourceSet::class.java,
            account.domain.AccountSettingsRepository::class.java) { name ->
            if (name == "observeUserIsPremium") flowOf(LoadState(content = false)) else flowOf(LoadState<Any>(isLoading = true))
        }
        // One proxy serves all three account interfaces and is cast to each. Every method other
        // than observeUserIsPremium returns a flow that only reports loading, so no presets or
        // saved settings ever arrive.
        val interactor = ReaderInteractor(content.storyRepository, content.userContentRepository, accountSide as account.domain.SubscriptionRepository,
            accountSide as data.config.DataSourceSet, content.analyticsSyncApi, accountSide as account.domain.AccountSettingsRepository)
        val dialog = BottomDialog()
        lateinit var vm: ReaderViewModel
        // Registered below under ProgressState. The view model factory reads the configuration
        // given to setConfiguration, so that call must come before create.
        val reader = object : ProgressState, ReaderScreenComponent.ParentComponent {
            override fun readerBuilder() = object : ReaderScreenComponent.Builder {
                lateinit var config: ReaderDestination.Configuration
                override fun setConfiguration(configuration: ReaderDestination.Configuration) = apply { config = configuration }
                override fun setActivity(activity: FragmentActivity) = this
                override fun build() = object : ReaderScreenComponent {
                    override fun bottomDialog() = dialog
                    override fun readerUiMapper() = ReaderStateMapper()
                    override fun viewModelFactory() = object : ViewModelProvider.Factory {
                        // Each create call builds a new ReaderViewModel and stores it in vm, so
                        // the test drives the last one built. Collaborators made by stand throw on
                        // any call other than equals, hashCode or toString.
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>) = ReaderViewModel(ReaderStateMapper(), dialog, ReaderMenuBuilder(), config,
                            ExternalDestinationCommandsFactory(context), MarkAsReadAction(interactor, stand(account.domain.ContentAccess::class.java)),
                            stand(display.MessageDisplayer::class.java), interactor, Router(CommandBuffer()), stand(app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction::class.java),
                            stand(rating.MarkContentAction::class.java), stand(rating.RateContentAction::class.java),
                            FeatureAccess.getApi(FeatureAccess.holderOf(FeatureAccess.createFeature(network))).contentApi()).also { vm = it } as T
                    }
                }
            }
        }
        (context as DetailsTestApp).apis[ProgressState::class.java] = object : ApiHolder<Any>() { override fun create(): Any = reader }
        // The theme is set before setup so that the views are inflated under it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(app.ui.R.style.Theme_Uikit) }.setup().get()
        val screen = ReaderContract.createScreen(ReaderDestination.Configuration("s1", null)).createFragment(activity.supportFragmentManager.fragmentFactory)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Text of every TextView under the screen's view, or an empty list while the screen has no
        // view.
        fun texts() = screen.view?.all(TextView::class.java).orEmpty().map { it.text.toString() }

        // Waits until both the story's opening line and its title are on screen.
        idleUntil { texts().any { it.startsWith("Once upon a time, the lighthouse keeper began.") } && "The Lighthouse Keeper" in texts() }
        assertTrue("The Lighthouse Keeper" in texts())
        // A tap on the text moves the toolbar off screen, a second tap brings it back.
        val toolbar = screen.requireView().findViewById<android.view.View>(app.fenrania.mobile.feature.reader.R.id.toolbar)
        fun tapText() = screen.requireView().all(TextView::class.java).first { it.text.startsWith("Once upon a time") }.performClick()
        // A negative translationY means the toolbar has moved up off screen; zero means it is back
        // in place.
        tapText(); idleUntil { toolbar.translationY < 0 }
        tapText(); idleUntil { toolbar.translationY == 0f }

        // The page end is sent to the view model directly, not by scrolling.
        vm.handle(ReaderAction.PageEndReached)
        idleUntil { stub.analytics.size == 2 }
        // Each event's source, event_type and content_id are read as plain strings. The start
        // event must come before the finish event, and both must carry tt-s1.
        assertEquals(listOf(listOf("reader", "start", "tt-s1"), listOf("reader", "finish", "tt-s1")),
            stub.analytics.map { e -> listOf("source", "event_type", "content_id").map { e[it]!!.jsonPrimitive.content } })
    }

    /**
     * Builds a dynamic proxy over the given interfaces. Methods declared on Object run against the
     * test instance; every other method returns answer(method name), which by default throws an
     * error naming the method. a.orEmpty() covers calls with no arguments, whose argument array is
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> stand(vararg types: Class<*>, answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, types) { p, m, a -> if (m.declaringClass == Any::class.java) m.invoke(this, *a.orEmpty()) else answer(m.name) } as T
}
