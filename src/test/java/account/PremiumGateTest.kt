/*
 * Tests DefaultActionAvailabilityChecker, which gates actions behind sign-in and premium. A Router
 * records every navigation Action into shown, a SubscriptionRepository reports no premium, and an
 * authenticator gives a fixed signed-in answer. The tests check the outcomes of an ungated call, a
 * gated call that waits on the promo dialog, a signed-out user, and a full purchase through
 * PremiumPromoViewModel that releases a waiting gated call. The static billing fields on Purchases
 * are shared by all tests and are reset after each one.
 */
package account

import account.data.DefaultActionAvailabilityChecker
import account.domain.ContentAccess
import account.domain.SubscriptionRepository
import account.domain.UserSettingsSource
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.auth.result.AuthMethod
import app.banner.ui.PriceDelegate
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoViewModel
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.premium.ui.PremiumItemsBuilder
import app.premium.ui.PremiumScreenMapper
import app.premium.ui.PremiumStatusDialogFactory
import app.start.texts
import app.auth.result.EmailCodeRequestResult
import app.auth.result.LinkResponse
import app.dialog.state.DialogState
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Router
import app.prefs.SignInFlow
import app.subscription.SubscriptionOption
import app.subscription.UserSubscription
import app.transition.Action
import app.transition.CommandBuffer
import auth3.Authenticator
import billing.PurchaseInteractor
import billing.RevenueCatUserManager
import billing.SubscriptionOptionsInteractor
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import data.LoadState
import data.RefreshStrategy
import data.config.DataSourceSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import premium2.PremiumInfo
import session.SubscriptionOptionsFooterDelegate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class PremiumGateTest {
    /**
     * Every Action the router sends ends up here in order, so assertions compare navigation
     * against this list instead of a real screen.
     */
    private val shown = mutableListOf<Action>()
    /**
     * The navigator attached to the CommandBuffer appends each batch of commands to shown, which
     * is the only place navigation is observed.
     */
    private val router = Router(CommandBuffer().apply {
        attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { shown += commands } })
    })

    /** The backend's answer: the user's subscriptions (none active, since the store sold nothing). */
    private val subscriptions = object : SubscriptionRepository {
        // A LoadState built with no arguments carries no product list.
        override fun observeUserProducts() = flowOf(LoadState<List<SubscriptionOption>>())
        override suspend fun fetchUserIsPremium() = false
        override fun observeUserIsPremium(refreshStrategy: RefreshStrategy) = flowOf(LoadState(content = false))
        override fun observeUserSubscriptions(refreshStrategy: RefreshStrategy) = flowOf(LoadState(content = emptyList<UserSubscription>()))
        override suspend fun fetchUserSubscriptions() = Result.success(emptyList<UserSubscription>())
    }

    /**
     * Only isAuthorized depends on the argument; authorize, linking and email codes return
     * failures, so any path that calls them gets a failed Result.
     */
    private fun authenticator(signedIn: Boolean) = object : Authenticator {
        override suspend fun authorize(request: Authenticator.AuthRequest) = Result.failure<Authenticator.AuthResponse>(UnsupportedOperationException())
        override suspend fun linkAuthMethod(method: Authenticator.AuthRequest) = Result.failure<LinkResponse>(UnsupportedOperationException())
        override suspend fun unlinkAuthMethod(method: AuthMethod) = Result.success(Unit)
        override suspend fun isAuthorized() = signedIn
        override suspend fun sendEmailCode(email: String) = Result.failure<EmailCodeRequestResult>(UnsupportedOperationException())
    }

    @Test
    fun `billing answers unpaid and a non-premium user is sent to the paywall`() = runBlocking {
        // PurchaseInteractor needs a real activity, so a FragmentActivity is built and taken
        // through setup first.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RevenueCatUserManager().putValue(ApplicationProvider.getApplicationContext(), "user-1", false)
        // In the default, unpaid billing state the interactor is expected to list two subscription
        // options.
        assertEquals(2, SubscriptionOptionsInteractor().observeItems().getOrThrow().size)
        // A known plan id ends as Cancelled while testPaid is false, whereas an unknown id ends as
        // Failed.
        assertTrue(PurchaseInteractor(activity).signIn("premium_monthly") is SignInFlow.SignInResult.Cancelled)
        assertTrue(PurchaseInteractor(activity).signIn("no_such_plan") is SignInFlow.SignInResult.Failed)

        val checker = DefaultActionAvailabilityChecker(subscriptions, authenticator(signedIn = true), router)
        // With the gate flag false the checker answers AccessUserNotPremium at once, and the
        // following check shows it navigated nowhere.
        assertEquals(ContentAccess.AccessResult.AccessUserNotPremium, checker.checkAccess(false))
        assertTrue(shown.isEmpty())
        // The gated call runs in async because it suspends until the promo dialog sends a result;
        // yield lets it reach that point on the runBlocking thread, so its ShowDialog is recorded
        // before the assertion.
        val access = async { checker.checkAccess(true) }
        yield()
        assertEquals(listOf(Action.ShowDialog(DialogState.PremiumPromo())), shown)
        // Sending Cancelled through the router resumes the suspended checkAccess, which then
        // returns AccessCancelled.
        router.sendResult(DialogState.PremiumPromo.PremiumPromoResult.Cancelled)
        assertEquals(ContentAccess.AccessResult.AccessCancelled, access.await())
    }

    @Test
    fun `a signed-out user is sent to the auth dialog`() = runBlocking {
        val checker = DefaultActionAvailabilityChecker(subscriptions, authenticator(signedIn = false), router)
        // A signed-out user gets a failed Result carrying AccessException, and the auth dialog is
        // shown, with no promo dialog before it.
        assertTrue(checker.observeBilling().exceptionOrNull() is ContentAccess.AccessException)
        assertEquals(listOf(Action.ShowDialog(DialogState.AuthDialog)), shown)
    }

    /** The billing stand-in goes back to unpaid: only a test's own call set it otherwise. */
    @After
    fun unpaid() {
        // The test that sets a paid offering would otherwise leave it for later tests, because
        // these fields are static and the test order is not fixed.
        Purchases.testOffering = null
        Purchases.testPaid = false
    }

    @Test
    fun `premium set on the billing stand-in by the test lets the gated action run`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RevenueCatUserManager().putValue(ApplicationProvider.getApplicationContext(), "user-1", false)
        // The test's own call: the store offers a monthly plan, and its purchase goes through.
        val monthly = StoreProduct("premium_monthly", Price("299 RUB", "RUB"), "Premium", "", Period(1, Period.Unit.MONTH))
        // One package holds a monthly product priced at 299 RUB, so the paywall has exactly one
        // plan to pick.
        Purchases.testOffering = Offering("default", listOf(Package("premium_monthly", monthly, "default")))
        Purchases.testPaid = true
        // Delegation keeps every repository answer except the products, which are now read from
        // the billing interactor and so include the offering set above.
        val offered = object : SubscriptionRepository by subscriptions {
            override fun observeUserProducts() = flow { emit(LoadState(SubscriptionOptionsInteractor().observeItems().getOrThrow())) }
        }
        val checker = DefaultActionAvailabilityChecker(offered, authenticator(signedIn = true), router)
        // The gate call and the paywall collector run on the main dispatcher, and idleUntil is
        // used to drive them until each condition holds.
        val scope = CoroutineScope(Dispatchers.Main)
        var ran = false
        // ran turns true only if the gated call ends with AccessSuccess, not with a cancel or a
        // not-premium answer.
        scope.launch { if (checker.checkAccess(true) == ContentAccess.AccessResult.AccessSuccess) ran = true }
        idleUntil { shown.isNotEmpty() }
        assertEquals(listOf(Action.ShowDialog(DialogState.PremiumPromo())), shown)

        // The paywall the gate opened: its first plan is chosen; buy, then the success dialog's button.
        val dialogs = BottomDialog().apply { attach(activity.supportFragmentManager, TrackSelection(), SingleButtonAdapter()) }
        val store = PurchaseInteractor(activity)
        // Every flow of this DataSourceSet is empty, so the footer delegate receives no settings.
        val noSettings = object : DataSourceSet {
            override fun getListings() = emptyFlow<Nothing>()
            override fun getDetails() = emptyFlow<Nothing>()
            override fun getSettings() = emptyFlow<Nothing>()
            override fun getStates() = emptyFlow<Nothing>()
        }
        val paywall = PremiumPromoViewModel(
            PremiumScreenMapper(PremiumPromoContract.PresentationStyle.BOTTOM_SHEET, PremiumItemsBuilder()), router, store, offered,
            SubscriptionOptionsFooterDelegate(noSettings, router, ExternalDestinationCommandsFactory(activity), store),
            PremiumStatusDialogFactory(), dialogs,
            object : UserSettingsSource { override fun observeCurrentUser() = flowOf(LoadState<PremiumInfo>()) },
        )
        var items = emptyList<Any>()
        scope.launch { paywall.uiState.collect { items = it.items } }
        // Submitting before a PriceModel is in the UI state would leave no plan chosen, so the
        // test waits until prices have loaded.
        idleUntil { items.any { it is PriceDelegate.PriceModel } }
        // With testPaid true the purchase succeeds and the success status dialog opens with its
        // welcome text.
        paywall.dispatch(PremiumPromoContract.PremiumPromoEvent.SubmitButtonClick)
        idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains("Welcome to Premium") == true }
        // The purchase alone does not release the gate; it is still waiting for the result of the
        // status dialog.
        assertEquals(false, ran)
        // Pressing the success dialog's button sends the result that resumes checkAccess with
        // AccessSuccess.
        paywall.dispatch(PremiumPromoContract.PremiumPromoEvent.StatusDialogButtonClicked(PremiumStatusDialogFactory.StatusDialogType.SUBSCRIPTION_SUCCESS))
        idleUntil { ran }
        // Cancelling the scope stops the uiState collector, which would otherwise run on after the
        // test.
        scope.cancel()
        // The paywall closes itself after success, so the last recorded action is Back.
        assertEquals(Action.Back, shown.last())
    }
}
