/*
 * Builds the reader's view model by hand against BackendStub. It takes a fixed premium flag and an
 * account settings stack whose local store is named per call. A recording mapper keeps the domain
 * state the reader last showed. Each open call makes new components and waits until the presets
 * and the expected text size have arrived, so handle is only called on a loaded reader. Router
 * commands land in shown, which tells whether the paywall opened.
 */
package app.reader

import account.data.DefaultAccountInteractor
import account.domain.AccountSettingsRepository
import account.domain.SubscriptionRepository
import account.repository.AccountRepository
import android.app.Application
import api.SettingsService
import app.cache.MemoryCache
import app.content.di2.DaggerContentDataComponent
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.dialog.state.DialogState
import app.fenrania.mobile.feature.reader.api.ReaderDestination
import app.fenrania.mobile.feature.reader.ui.ReaderContract
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderAction
import app.fenrania.mobile.feature.reader.ui.ReaderMenuBuilder
import app.fenrania.mobile.feature.reader.ui.ReaderStateMapper
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.presets.FontSizeStep
import app.fenrania.presets.Preset
import app.json.JsonCodec
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.network.onlineTracker
import app.network.testNetwork
import app.preferences.PreferenceStore2
import app.reader.actions.MarkAsReadAction
import app.settings.impl.SettingsRepositoryImpl
import app.subscription.SubscriptionOption
import app.subscription.UserSubscription
import app.transition.Action
import app.transition.CommandBuffer
import data.LoadState
import data.RefreshStrategy
import featureapi.FeatureAccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.fenrania.common.models.settings.reader.ReaderPremiumTextSizeDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reader.ReaderInteractor
import settings.repository.GeneralSettingsRepository
import stub.backend.BackendStub
import user.identity.IdentityComponents
import java.lang.reflect.Proxy
import network.api.AccountApi as AccountService

/** The reader's settings rules, through its view model with the backend stand-in; premium here is the test's own stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class ReaderSettingsTest {
    private val stub = BackendStub().start()
    private val context = RuntimeEnvironment.getApplication()
    private val network = testNetwork(stub)
    /**
     * The uiState collections launched in open run on the main dispatcher; stop cancels them
     * before the stub stops.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val shown = mutableListOf<Action>()
    /**
     * Every command the router executes is appended to shown.
     */
    private val router = Router(CommandBuffer().apply {
        attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { shown += commands } })
    })
    /**
     * Set by the recording mapper to each state it maps.
     */
    private var last: ReaderContract.DomainState? = null

    @After
    fun stop() {
        scope.cancel()
        stub.stop()
    }

    /**
     * Gives the fixed flag for every premium question, and reports no products and no
     * subscriptions.
     */
    private fun subscriptions(premium: Boolean) = object : SubscriptionRepository {
        override fun observeUserProducts() = flowOf(LoadState<List<SubscriptionOption>>())
        override suspend fun fetchUserIsPremium() = premium
        override fun observeUserIsPremium(refreshStrategy: RefreshStrategy) = flowOf(LoadState(content = premium))
        override fun observeUserSubscriptions(refreshStrategy: RefreshStrategy) = flowOf(LoadState(content = emptyList<UserSubscription>()))
        override suspend fun fetchUserSubscriptions() = Result.success(emptyList<UserSubscription>())
    }

    /** The account's settings as an opening of the app has them: memory and preferences of its own ([prefs]), the backend's user. */
    private fun account(prefs: String): AccountSettingsRepository = DefaultAccountInteractor(
        AccountRepository(network.getRetrofit().create(AccountService::class.java),
            PreferenceStore2(context.getSharedPreferences(prefs, 0), JsonCodec()), MemoryCache()),
        IdentityComponents.factory().create(context).getUserIdProvider(), stand())

    /** A reader of The Lighthouse Keeper; [last] is the state it last showed. */
    private fun open(premium: Boolean, account: AccountSettingsRepository, saved: FontSizeStep = FontSizeStep.NORMAL_INTER): ReaderViewModel {
        val content = DaggerContentDataComponent.factory().create(context, IdentityComponents.factory().create(context), network, onlineTracker())
        val presets = SettingsRepositoryImpl(GeneralSettingsRepository(network.getRetrofit().create(SettingsService::class.java)))
        val interactor = ReaderInteractor(content.storyRepository, content.userContentRepository, subscriptions(premium), presets, content.analyticsSyncApi, account)
        // Delegates the mapper interface to one ReaderStateMapper but maps each state with a fresh
        // one, and keeps the mapped domain state in last.
        val mapper = object : ReaderContract.ReaderViewModel by ReaderStateMapper() {
            override fun invoke(state: ReaderContract.DomainState) = ReaderStateMapper().invoke(state).also { last = state }
        }
        val vm = ReaderViewModel(mapper, BottomDialog(), ReaderMenuBuilder(), ReaderDestination.Configuration("s1", null),
            ExternalDestinationCommandsFactory(context), MarkAsReadAction(interactor, stand()), stand(), interactor, router, stand(), stand(), stand(),
            FeatureAccess.getApi(FeatureAccess.holderOf(FeatureAccess.createFeature(network))).contentApi())
        // Keeps uiState collected until stop cancels the scope; last changes only when the mapper
        // runs.
        scope.launch { vm.uiState.collect {} }
        // The presets and the backend's saved settings (at first classic, normal) have arrived.
        idleUntil { last?.readerPresets != null && last?.currentReaderSettings?.textStyle == saved }
        // saved defaults to NORMAL_INTER. The second opening in the first test passes
        // MEDIUM_INTER, so that wait ends only once the size stored on the backend has reached the
        // reader.
        return vm
    }

    @Test
    fun `a premium user's larger size is kept in the account settings and shown at the next opening`() {
        open(premium = true, account("reader-first")).handle(ReaderAction.IncreaseTextSizeClicked)
        val saved = network.getRetrofit().create(AccountService::class.java)
        // Reads the account's reader settings from the stub through the account API until its text
        // size is Medium, one step up from the normal size the reader started at.
        idleUntil { runBlocking { saved.getReaderSettings().getOrThrow().textSize } == ReaderPremiumTextSizeDto.Medium }
        // No router command ran, so a premium user's step opened no paywall.
        assertEquals(emptyList<Action>(), shown)

        // A new prefs name means an empty preferences file and a new MemoryCache, so MEDIUM_INTER
        // here can only come from the settings stored on the backend by the step above.
        open(premium = true, account("reader-next"), saved = FontSizeStep.MEDIUM_INTER)
        assertEquals(FontSizeStep.MEDIUM_INTER, last!!.currentReaderSettings.textStyle)
    }

    @Test
    fun `without premium the presets past the default are locked, and a size step opens the paywall and keeps nothing`() {
        val reader = open(premium = false, account("reader-first"))
        // Of the three color presets, only the first is usable without premium; the other two are
        // locked.
        assertEquals(listOf(Preset.DefaultPreset::class, Preset.LockedPreset::class, Preset.LockedPreset::class),
            last!!.readerPresets!!.colorPresets.map { it::class })
        reader.handle(ReaderAction.IncreaseTextSizeClicked)
        // Waits until the router has run something, then checks that it was only the premium promo
        // dialog and that the text size stayed at normal.
        idleUntil { shown.isNotEmpty() }
        assertEquals(listOf(Action.ShowDialog(DialogState.PremiumPromo())), shown)
        assertEquals(FontSizeStep.NORMAL_INTER, last!!.currentReaderSettings.textStyle)
    }

    /**
     * Proxy for the single interface T that throws on any call other than equals, hashCode or
     * toString.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> stand(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { p, m, a ->
        if (m.declaringClass == Any::class.java) m.invoke(this, *a.orEmpty()) else error("unused: ${m.name}")
    } as T
}
