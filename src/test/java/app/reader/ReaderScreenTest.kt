package app.reader

import android.app.Application
import app.banner.ui.TrackSelection
import app.content.di2.DaggerContentDataComponent
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.feature.AnalyticsTracker
import app.fenrania.mobile.feature.reader.api.ReaderDestination
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderAction
import app.fenrania.mobile.feature.reader.ui.ReaderContract.State
import app.fenrania.mobile.feature.reader.ui.ReaderMenuBuilder
import app.fenrania.mobile.feature.reader.ui.ReaderStateMapper
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.network.testNetwork
import app.reader.actions.MarkAsReadAction
import app.text.Clause
import app.transition.CommandBuffer
import connectivity.ConnectivityRepository
import data.LoadState
import featureapi.FeatureAccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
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
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class ReaderScreenTest {
    private val stub = BackendStub().start()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun stop() { scope.cancel(); stub.stop() }

    @Test
    fun `a story's text is shown under its title and reading start and finish reach the backend`() {
        val context = RuntimeEnvironment.getApplication()
        val online = object : AnalyticsTracker {
            override fun getConnectivityRepository() = object : ConnectivityRepository {
                override fun getState() = ConnectivityRepository.State(hasWifi = true, hasCellular = false)
            }
        }
        val network = testNetwork(stub)
        val content = DaggerContentDataComponent.factory().create(context, IdentityComponents.factory().create(context), network, online)
        // Account side (premium, presets, saved settings) answers "not premium, nothing saved".
        val accountSide = stand<Any>(account.domain.SubscriptionRepository::class.java, data.config.DataSourceSet::class.java,
            account.domain.AccountSettingsRepository::class.java) { name ->
            if (name == "observeUserIsPremium") flowOf(LoadState(content = false)) else flowOf(LoadState<Any>(isLoading = true))
        }
        val interactor = ReaderInteractor(content.storyRepository, content.userContentRepository, accountSide as account.domain.SubscriptionRepository,
            accountSide as data.config.DataSourceSet, content.analyticsSyncApi, accountSide as account.domain.AccountSettingsRepository)
        val vm = ReaderViewModel(ReaderStateMapper(), BottomDialog(), ReaderMenuBuilder(), ReaderDestination.Configuration("s1", null),
            ExternalDestinationCommandsFactory(context), MarkAsReadAction(interactor, stand(account.domain.ContentAccess::class.java)),
            stand(display.MessageDisplayer::class.java), interactor, Router(CommandBuffer()), stand(app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction::class.java),
            stand(rating.MarkContentAction::class.java), stand(rating.RateContentAction::class.java),
            FeatureAccess.getApi(FeatureAccess.holderOf(FeatureAccess.createFeature(network))).contentApi())
        var state: State? = null
        scope.launch { vm.uiState.collect { state = it } }
        fun text(id: String) = ((state?.items?.firstOrNull { it.listId == id } as? TrackSelection.Model)?.text as? Clause.TextClause)?.text

        idleUntil { text(ReaderStateMapper.LIST_ID_STORY_TEXT) != null && text(ReaderStateMapper.LIST_ID_STORY_SUB_HEADER) != null }
        assertEquals("The Lighthouse Keeper", text(ReaderStateMapper.LIST_ID_STORY_SUB_HEADER))
        assertTrue(text(ReaderStateMapper.LIST_ID_STORY_TEXT)!!.startsWith("Once upon a time, the lighthouse keeper began."))

        vm.handle(ReaderAction.PageEndReached)
        idleUntil { stub.analytics.size == 2 }
        assertEquals(listOf(listOf("reader", "start", "tt-s1"), listOf("reader", "finish", "tt-s1")),
            stub.analytics.map { e -> listOf("source", "event_type", "content_id").map { e[it]!!.jsonPrimitive.content } })
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> stand(vararg types: Class<*>, answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, types) { p, m, a -> if (m.declaringClass == Any::class.java) m.invoke(this, *a.orEmpty()) else answer(m.name) } as T
}
