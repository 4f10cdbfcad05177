/*
 * Walks one email sign-in and a series of account calls through the app's Retrofit interfaces
 * against the local backend stub. A wrong code must fail first. The code the stub recorded for the
 * address then signs in, and the returned tokens are saved and marked authorised in the network's
 * token storage before any account call. The remaining calls check what the stub now holds for
 * that account: the linked email, a settings change, an empty subscription list, the premium
 * screen title, one recorded analytics event and a push settings update.
 */
package network.api

import android.app.Application
import app.fenrania.common.models.account.request.AccountSettingsUpdateRequestDto
import app.fenrania.common.models.analytics.content.AnalyticsContentViewEventTypeDto
import app.fenrania.common.models.analytics.content.AnalyticsContentViewRequestDto
import app.fenrania.common.models.analytics.content.AnalyticsContentViewSourceDto
import app.fenrania.common.models.auth.request.EmailCodeRequestDto
import app.fenrania.common.models.notifications.PushNotificationsClientSettingsRequestDto
import analytics2.AnalyticsApi
import app.network.testNetwork
import auth.request.AuthRequestFactory
import kotlinx.coroutines.runBlocking
import api.ApiService as PushNotificationsService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendStub
import user.identity.IdentityComponents

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountApiTest {
    private val stub = BackendStub().start()

    @After
    fun stop() = stub.stop()

    @Test
    fun `email sign-in with a code, account settings, premium info, analytics and push settings`() = runBlocking {
        val network = testNetwork(stub)
        val retrofit = network.getRetrofit()
        val auth = retrofit.create(AuthApi::class.java)
        val account = retrofit.create(AccountApi::class.java)
        val userIds = IdentityComponents.factory().create(RuntimeEnvironment.getApplication()).getUserIdProvider()
        // On the email sign-in route the stub checks client_id against client_secret from its data
        // and answers 401 on a mismatch.
        val requests = AuthRequestFactory(network.getNetworkConfiguration(), userIds)

        // The stub refuses a second code for the same address within 30 seconds, answering with a
        // timeout status, so one request per address is enough here.
        auth.requestEmailCode(EmailCodeRequestDto("reader@example.org")).getOrThrow()
        // The stub draws codes from 100000 to 999999, so 000000 can never match and this call
        // always fails. A failed check leaves the stored code in place for the next call.
        assertTrue(auth.authEmail(requests.createEmailAuthRequest("reader@example.org", "000000")).isFailure)
        // lastCode returns the code the stub kept for the address. A successful check removes that
        // code, so it works only once.
        val tokens = auth.authEmail(requests.createEmailAuthRequest("reader@example.org", stub.lastCode("reader@example.org")!!)).getOrThrow()
        network.getAuthTokensStorage().saveAuthResponse(tokens)
        network.getAuthTokensStorage().markAuthorised()
        assertTrue(network.getAuthTokensStorage().isAuthorised())
        // The signed-in user carries no other link, so the linked list holds just the email,
        // lowercased and trimmed by the stub.
        assertEquals("reader@example.org", account.getAccount().getOrThrow().social.linked.single().id)

        account.updateAccountSettings(AccountSettingsUpdateRequestDto(wifiOnlyDownloads = false)).getOrThrow()
        // The stub's default for wifi_only_downloads is true and the update merges its non-null
        // fields over it, so false proves the update was applied.
        assertFalse(account.getAccountSettings().getOrThrow().wifiOnlyDownloads)
        // No subscription appears because the stub grants premium only when a test sets it, and
        // this test never does.
        assertTrue(account.getSubscriptions().getOrThrow().items.isEmpty())
        assertEquals("Premium", retrofit.create(PremiumApi::class.java).getPremiumInfo().getOrThrow().screen.title)
        retrofit.create(AnalyticsApi::class.java).postContentView(
            AnalyticsContentViewRequestDto(AnalyticsContentViewSourceDto.Player, AnalyticsContentViewEventTypeDto.Start, "s1")).getOrThrow()
        retrofit.create(PushNotificationsService::class.java).updateNotificationSettings(PushNotificationsClientSettingsRequestDto("fcm")).getOrThrow()
        // Only the content-view post is recorded as analytics; the push settings call stores a
        // token and adds nothing to that list.
        assertEquals(1, stub.analytics.size)
    }
}
