/*
 * Checks, against the local backend stub, how the network layer keeps a session across failures.
 * The first account call gets an anonymous token, and the test reads it back raw from the
 * AUTH_TOKEN_INFO preference. Next, the stub expires every access token: the same user must come
 * back, now with a different stored value. Last, refresh tokens are also forgotten: the call must
 * still return that user, a RefreshTokenException must appear on the error stream, and the stored
 * value must change again.
 */
package auth2

import android.app.Application
import app.network.testNetwork
import auth.AuthException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import network.api.AccountApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server on a free port
     * (the default port 0), which stop shuts down.
     */
    private val stub = BackendStub().start()

    @After
    fun stop() = stub.stop()

    @Test
    fun `anonymous token first, refresh on 401, new anonymous token when the refresh fails`() = runBlocking {
        val network = testNetwork(stub)
        val api = network.getRetrofit().create(AccountApi::class.java)
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("${context.packageName}.auth.tokens.storage", 0)

        val user = api.getAccount().getOrThrow().id
        val anonymous = prefs.getString("AUTH_TOKEN_INFO", null)!!

        // The stub sets the expiry of every issued access token to 0, so it answers the next call
        // with 401.
        stub.expireAccessTokens()
        assertEquals(user, api.getAccount().getOrThrow().id)
        val refreshed = prefs.getString("AUTH_TOKEN_INFO", null)!!
        assertNotEquals(anonymous, refreshed)

        stub.expireAccessTokens()
        // With refresh tokens gone, the stub answers the refresh with 401. The stub keeps one user
        // per anonymous device id, so a new anonymous sign-in from the same device still yields
        // the same user id.
        stub.forgetRefreshTokens()
        val error = async { network.getErrorStream().errors.first() }
        // Under runBlocking's single thread, yield lets the async body start collecting errors
        // before the request that should produce one is made.
        yield()
        assertEquals(user, api.getAccount().getOrThrow().id)
        assertEquals(AuthException.RefreshTokenException, error.await())
        assertNotEquals(refreshed, prefs.getString("AUTH_TOKEN_INFO", null))
    }
}
