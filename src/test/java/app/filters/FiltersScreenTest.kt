/*
 * Tests the feed stories filter screen on a real DefaultFiltersInteractor, with storage from
 * FilterStorage and a content graph over a BackendStub. Account settings, subscription and general
 * settings come from objects built in this class. The view model's uiState is collected into
 * state, and the count is read from the arguments of the apply button's localised clause. Opening
 * Categories and ticking c1 should move the count from 5 to 2. Apply should send one Back and
 * store c1, and a second interactor built the same way, for a user without premium, should find no
 * categories.
 */
package app.filters

import app.network.onlineTracker
import android.app.Application
import account.domain.AccountSettingsRepository
import app.banner.ui.CheckboxItemDelegate
import app.banner.ui.SubHeaderDelegate
import app.content.di2.DaggerContentDataComponent
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.filters.api.FiltersDestination
import app.fenrania.mobile.feature.filters.api.FiltersInteractor.FilterType
import app.fenrania.mobile.feature.filters.ui.FilterScreenMapper
import app.fenrania.mobile.feature.filters.ui.FiltersScreen.FiltersEvent
import app.fenrania.mobile.feature.filters.ui.FiltersScreen.UiState
import app.fenrania.mobile.feature.filters.ui.FiltersViewModel
import app.filter2.FilterOption
import app.filter3.toSearchParams
import app.filters.di.FilterStorage
import app.json.JsonCodec
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Router
import app.network.testNetwork
import app.settings.FilterSettings
import app.settings.GeneralSettings
import app.settings.Report
import app.text.Clause
import app.transition.Action
import app.transition.CommandBuffer
import app.util.Optional
import audio.DownloadAudioQuality
import data.LoadState
import data.config.DataSourceSet
import factories.ContentItemMapper
import factories.ListItemFactory
import factories.StatusItemMapper
import filterrepository.FiltersRepository
import filters.DefaultFiltersInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.AccountSettings
import spacing.BoxFactory
import stub.backend.BackendStub
import user.identity.IdentityComponents

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class FiltersScreenTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and scope; stop()
     * cancels the collection and then stops the server.
     */
    private val stub = BackendStub().start()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun stop() { scope.cancel(); stub.stop() }

    @Test
    fun `ticking a category narrows the live count, apply keeps the filter and closes, not past the start without premium`() {
        val context = RuntimeEnvironment.getApplication()
        val online = onlineTracker()
        val content = DaggerContentDataComponent.factory().create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        // The same settings object feeds both interactors, so the second one differs from the
        // first only in being a new instance over the same storage.
        val remember = AccountSettings(emptySet(), DownloadAudioQuality.HIGH, false, false, false, false, false, true, false)
        val interactor = DefaultFiltersInteractor(accountSettings(remember), unpaid, FiltersRepository(FilterStorage.createStorage(context, JsonCodec())),
            content.contentSeriesRepository, content.storyRepository, settings())
        val closed = mutableListOf<Action>()
        // Every Action the router sends is appended to closed, which should later hold only Back.
        val router = Router(CommandBuffer().apply { attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { closed += commands } }) })
        val vm = FiltersViewModel(FilterScreenMapper(StatusItemMapper(), ContentItemMapper(ListItemFactory(), BoxFactory(), StatusItemMapper())),
            interactor, router, FiltersDestination.Configuration(FilterType.FEED_STORIES))
        var state: UiState? = null
        scope.launch { vm.uiState.collect { state = it } }
        // The collector is launched first, and then onCreated starts the screen's loading.
        vm.onCreated()
        // count() gives the clause arguments only while the button is SuccessText with a
        // TextLocalisedClause. In any other state, or before the first state, it is null, and null
        // never equals a list such as listOf(5).
        fun count() = ((state?.applyButtonState as? UiState.ApplyButtonState.SuccessText)?.clause as? Clause.TextLocalisedClause)?.args
        // Waits for a count of 5 with no filter, and for the Categories sub-header that the next
        // step clicks.
        idleUntil { count() == listOf(5) && state!!.items.any { it.parcel is FilterOption.Categories } }

        // Clicking the Categories sub-header opens its list; the wait below then expects c1 to
        // appear as an item.
        vm.dispatch(FiltersEvent.ListSubHeaderClick(state!!.items.first { it.parcel is FilterOption.Categories } as SubHeaderDelegate.Model))
        idleUntil { state!!.items.any { it.listId == "c1" } }
        // Ticking category c1 should narrow the count from 5 to 2.
        vm.dispatch(FiltersEvent.CheckboxClick(state!!.items.first { it.listId == "c1" } as CheckboxItemDelegate.CheckboxItemModel))
        idleUntil { count() == listOf(2) }

        vm.dispatch(FiltersEvent.ApplyClick)
        idleUntil { closed.isNotEmpty() }
        assertEquals(listOf<Action>(Action.Back), closed)
        // Reads the stored filter back through the same interactor; first() takes one value from
        // its flow.
        val stored = runBlocking { interactor.observeFilterState(FilterType.FEED_STORIES).first() }
        assertEquals(setOf("c1"), stored.toSearchParams().categories)
        // Without premium (remember filters on or not), the next start finds no filter.
        val nextStart = DefaultFiltersInteractor(accountSettings(remember), unpaid, FiltersRepository(FilterStorage.createStorage(context, JsonCodec())),
            content.contentSeriesRepository, content.storyRepository, settings())
        // isNullOrEmpty accepts both null and an empty category set, so either way of storing no
        // filter passes.
        assertTrue(runBlocking { nextStart.observeFilterState(FilterType.FEED_STORIES).first() }.toSearchParams().categories.isNullOrEmpty())
    }

    /**
     * fetchUserIsPremium always answers false. Every other member throws NotImplementedError if it
     * is called.
     */
    private val unpaid = object : account.domain.SubscriptionRepository {
        override fun observeUserProducts() = TODO()
        override suspend fun fetchUserIsPremium() = false
        override fun observeUserIsPremium(refreshStrategy: data.RefreshStrategy) = TODO()
        override fun observeUserSubscriptions(refreshStrategy: data.RefreshStrategy) = TODO()
        override suspend fun fetchUserSubscriptions() = TODO()
    }

    private fun accountSettings(settings: AccountSettings) = object : AccountSettingsRepository {
        // Emits one LoadState holding the given settings; the other members throw
        // NotImplementedError if called.
        override fun observeAccountSettings(refreshStrategy: data.RefreshStrategy) = flowOf(LoadState(content = Optional(settings)))
        override suspend fun fetchCurrentUserId() = TODO()
        override suspend fun updateAccountSettings(settings: speed.PlaybackSpeed) = TODO()
        override suspend fun fetchCurrentPlayerSettings() = TODO()
        override fun observeCurrentPlayer() = TODO()
        override suspend fun updateCurrentPlayerSettings(settings: app.reader.CurrentReaderSettings) = TODO()
        override fun observeCurrentReaderSettings(refreshStrategy: data.RefreshStrategy) = TODO()
        override fun observeCurrentPlayerSettings(refreshStrategy: data.RefreshStrategy) = TODO()
        override suspend fun updateCurrentPlayer(request: app.account.AccountSettingsUpdateRequest) = TODO()
        override suspend fun updateCurrentReader(request: app.delivery.NotificationsChannelUpdateRequest) = TODO()
    }

    private fun settings() = object : DataSourceSet {
        override fun getListings() = emptyFlow<LoadState<List<app.fenrania.presets.Preset>>>()
        override fun getDetails() = emptyFlow<LoadState<app.settings.LinksConfig>>()
        override fun getSettings() = emptyFlow<LoadState<app.settings.SettingsItem2>>()
        // Only getStates emits, once, with an empty Report and a FilterSettings; the other three
        // flows complete without emitting.
        override fun getStates() = flowOf(LoadState(content = GeneralSettings(Report(emptyList()), FilterSettings(600, 1800))))
    }
}
