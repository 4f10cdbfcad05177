package account

import account.data.DefaultActionAvailabilityChecker
import account.domain.ContentAccess
import account.domain.SubscriptionRepository
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.auth.result.AuthMethod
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
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumGateTest {
    private val shown = mutableListOf<Action>()
    private val router = Router(CommandBuffer().apply {
        attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { shown += commands } })
    })

    /** The backend's answer: the user's subscriptions (none active, since the store sold nothing). */
    private val subscriptions = object : SubscriptionRepository {
        override fun observeUserProducts() = flowOf(LoadState<List<SubscriptionOption>>())
        override suspend fun fetchUserIsPremium() = false
        override fun observeUserIsPremium(refreshStrategy: RefreshStrategy) = flowOf(LoadState(content = false))
        override fun observeUserSubscriptions(refreshStrategy: RefreshStrategy) = flowOf(LoadState(content = emptyList<UserSubscription>()))
        override suspend fun fetchUserSubscriptions() = Result.success(emptyList<UserSubscription>())
    }

    private fun authenticator(signedIn: Boolean) = object : Authenticator {
        override suspend fun authorize(request: Authenticator.AuthRequest) = Result.failure<Authenticator.AuthResponse>(UnsupportedOperationException())
        override suspend fun linkAuthMethod(method: Authenticator.AuthRequest) = Result.failure<LinkResponse>(UnsupportedOperationException())
        override suspend fun unlinkAuthMethod(method: AuthMethod) = Result.success(Unit)
        override suspend fun isAuthorized() = signedIn
        override suspend fun sendEmailCode(email: String) = Result.failure<EmailCodeRequestResult>(UnsupportedOperationException())
    }

    @Test
    fun `billing answers unpaid and a non-premium user is sent to the paywall`() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RevenueCatUserManager().putValue(ApplicationProvider.getApplicationContext(), "user-1", false)
        assertTrue(SubscriptionOptionsInteractor().observeItems().isFailure)
        assertTrue(PurchaseInteractor(activity).signIn("premium_monthly") is SignInFlow.SignInResult.Failed)

        val checker = DefaultActionAvailabilityChecker(subscriptions, authenticator(signedIn = true), router)
        assertEquals(ContentAccess.AccessResult.AccessUserNotPremium, checker.checkAccess(false))
        assertTrue(shown.isEmpty())
        val access = async { checker.checkAccess(true) }
        yield()
        assertEquals(listOf(Action.ShowDialog(DialogState.PremiumPromo())), shown)
        router.sendResult(DialogState.PremiumPromo.PremiumPromoResult.Cancelled)
        assertEquals(ContentAccess.AccessResult.AccessCancelled, access.await())
    }

    @Test
    fun `a signed-out user is sent to the auth dialog`() = runBlocking {
        val checker = DefaultActionAvailabilityChecker(subscriptions, authenticator(signedIn = false), router)
        assertTrue(checker.observeBilling().exceptionOrNull() is ContentAccess.AccessException)
        assertEquals(listOf(Action.ShowDialog(DialogState.AuthDialog)), shown)
    }
}
