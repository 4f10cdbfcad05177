/*
 * Runs PremiumPromoViewModel on a plain FragmentActivity with hand-built collaborators. A
 * subscription repository offers one monthly option and reports no premium, and a data source set
 * emits nothing. A sign-in flow wraps PurchaseInteractor and records its result, and a Router's
 * navigator records every Action it receives. The test collects uiState on the main dispatcher,
 * waits for the price row, submits, and checks four things: the purchase returns Cancelled, the
 * progress clears, subscriptions are never refetched, and no navigation other than Back occurs.
 * Close must then yield exactly one Back.
 */
package app.fenrania.mobile.feature.account.ui.screens.premium

import account.domain.SubscriptionRepository
import account.domain.UserSettingsSource
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.banner.ui.PriceDelegate
import app.banner.ui.SingleButtonAdapter
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.premium.ui.PremiumItemsBuilder
import app.prefs.SignInFlow
import app.premium.ui.PremiumScreenMapper
import app.premium.ui.PremiumStatusDialogFactory
import app.subscription.SubscriptionOption
import app.subscription.SubscriptionOptionDetails
import app.subscription.UserSubscription
import app.transition.Action
import app.transition.CommandBuffer
import billing.PurchaseInteractor
import billing.RevenueCatUserManager
import data.LoadState
import data.RefreshStrategy
import data.config.DataSourceSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import premium2.PremiumInfo
import session.SubscriptionOptionsFooterDelegate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class PremiumPromoViewModelTest {
    @Test
    fun `buying on the paywall with billing unpaid grants nothing and close leaves the screen`() {
        // The activity is needed by PurchaseInteractor and ExternalDestinationCommandsFactory.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Stores false for "user-1" in the application context before the view model exists.
        RevenueCatUserManager().putValue(ApplicationProvider.getApplicationContext(), "user-1", false)
        val shown = mutableListOf<Action>()
        // Every batch of commands the router sends is appended to shown, so both their order and
        // their count can be asserted.
        val router = Router(CommandBuffer().apply {
            attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { shown += commands } })
        })
        // With a single option, exactly one price row is expected.
        val monthly = SubscriptionOption(
            "premium_monthly",
            SubscriptionOptionDetails("premium_monthly", SubscriptionOptionDetails.Price("RUB", "299 RUB"), "Premium", "",
                SubscriptionOptionDetails.Period(1, SubscriptionOptionDetails.Period.PeriodUnit.MONTH)),
            "default",
        )
        // Counts calls to fetchUserSubscriptions; the test expects none after a cancelled
        // purchase.
        var fetched = 0
        val subscriptions = object : SubscriptionRepository {
            override fun observeUserProducts() = flowOf(LoadState(listOf(monthly)))
            override suspend fun fetchUserIsPremium() = false
            override fun observeUserIsPremium(refreshStrategy: RefreshStrategy) = flowOf(LoadState(content = false))
            override fun observeUserSubscriptions(refreshStrategy: RefreshStrategy) = flowOf(LoadState(emptyList<UserSubscription>()))
            override suspend fun fetchUserSubscriptions() = Result.success(emptyList<UserSubscription>()).also { fetched++ }
        }
        // All four flows complete without a value, so nothing reading settings ever receives one.
        val noSettings = object : DataSourceSet {
            override fun getListings() = emptyFlow<Nothing>()
            override fun getDetails() = emptyFlow<Nothing>()
            override fun getSettings() = emptyFlow<Nothing>()
            override fun getStates() = emptyFlow<Nothing>()
        }
        val store = PurchaseInteractor(activity)
        var bought: SignInFlow.SignInResult? = null
        // Delegation forwards every SignInFlow member to store, and only signIn is overridden, to
        // record its result in bought.
        val billing = object : SignInFlow by store {
            override suspend fun signIn(serverClientId: String) = store.signIn(serverClientId).also { bought = it }
        }
        val vm = PremiumPromoViewModel(
            PremiumScreenMapper(PremiumPromoContract.PresentationStyle.MODAL, PremiumItemsBuilder()), router, billing, subscriptions,
            SubscriptionOptionsFooterDelegate(noSettings, router, ExternalDestinationCommandsFactory(activity), billing),
            PremiumStatusDialogFactory(), BottomDialog(),
            object : UserSettingsSource { override fun observeCurrentUser() = flowOf(LoadState<PremiumInfo>()) },
        )
        // The scope is cancelled at the end so the collector stops.
        val scope = CoroutineScope(Dispatchers.Main)
        var state: PremiumPromoContract.UiState? = null
        scope.launch { vm.uiState.collect { state = it } }
        idleUntil { state?.items?.any { it is PriceDelegate.PriceModel } == true }
        // The only price row is selected without any click.
        assertEquals(listOf(true), state!!.items.filterIsInstance<PriceDelegate.PriceModel>().map { it.isSelected })

        // Submitting starts the purchase through the wrapped signIn.
        vm.dispatch(PremiumPromoContract.PremiumPromoEvent.SubmitButtonClick)
        idleUntil { bought != null }
        assertTrue(bought is SignInFlow.SignInResult.Cancelled)
        // After the cancelled purchase, no button may still show progress.
        idleUntil { state!!.items.filterIsInstance<SingleButtonAdapter.SingleButtonModel>().none { it.isShowProgress } }
        assertEquals(0, fetched)
        // Up to this point, shown may be empty or hold only Back.
        assertFalse(shown.any { it != Action.Back })

        vm.dispatch(PremiumPromoContract.PremiumPromoEvent.CloseClick)
        idleUntil { shown.isNotEmpty() }
        scope.cancel()
        // An exact list, so Close produced one Back and nothing else.
        assertEquals(listOf<Action>(Action.Back), shown)
    }
}
