/*
 * Checks that starting billing for a signed-out user sets the shared Purchases instance to the
 * device's user id. An account interactor is built from real parts: the app's shared preferences,
 * a Retrofit account API and an authenticator that reports no sign-in. BillingInitializer gets
 * that interactor and the current feature's key-value store. The assertion then compares the id
 * Purchases holds with the one UserIdProvider gives.
 */
package app.startup

import account.data.DefaultAccountInteractor
import account.repository.AccountRepository
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.result.AuthMethod
import app.cache.MemoryCache
import app.feature4.FeatureApi
import app.json.JsonCodec
import app.preferences.PreferenceStore2
import app.user.identity.UserIdProvider
import app.user.identity.UuidGenerator
import auth3.Authenticator
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.create

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingInitializerTest {
    /** A signed-out user: the billing key is the device's user id. */
    private val signedOut = object : Authenticator {
        // Every call but isAuthorized throws, so any sign-in, link or code request reached while
        // billing starts ends in an exception.
        override suspend fun authorize(request: Authenticator.AuthRequest) = error("not signed in")
        override suspend fun linkAuthMethod(method: Authenticator.AuthRequest) = error("not signed in")
        override suspend fun unlinkAuthMethod(method: AuthMethod) = error("not signed in")
        override suspend fun isAuthorized() = false
        override suspend fun sendEmailCode(email: String) = error("not signed in")
    }

    @Test
    fun billingIsConfiguredForTheCurrentUser() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = PreferenceStore2(app.getSharedPreferences("settings_prefs", 0), JsonCodec())
        // The same provider and store back the account interactor below, so the id the assertion
        // reads is the one the interactor sees.
        val userIds = UserIdProvider(UuidGenerator(), store)
        val accountApi = Retrofit.Builder().baseUrl("http://localhost/").build().create<network.api.AccountApi>()
        val account = DefaultAccountInteractor(AccountRepository(accountApi, store, MemoryCache()), userIds, signedOut)
        val billing = FeatureApi.resolveApi(FeatureApi.featureApiHolder(FeatureApi.currentFeature()))

        BillingInitializer(account, billing.getKeyValueStore()).initialize(app, false)

        assertEquals(userIds.getUserId(), Purchases.sharedInstance.appUserID)
    }
}
