/*
 * Sends each sign-in or link request to the first delegate in the set that supports the method.
 * Lifecycle and activity-result callbacks go to every delegate. After a successful authorization,
 * it discards the stored key for the returned user ID. It then fetches player settings and
 * subscriptions before returning the success result.
 */
package app.auth.flow

import android.content.Intent
import androidx.lifecycle.Lifecycle
import account.domain.AccountSettingsRepository
import account.domain.SubscriptionRepository
import auth3.AuthMethodDelegate
import app.activity.ActivityEventListener
import app.prefs.KeyValueStore
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.auth.result.SignInResult

class AuthInteractor(
    private val authMethodDelegates: Set<AuthMethodDelegate>,
    private val accountInteractor: AccountSettingsRepository,
    private val billingInteractor: KeyValueStore,
    private val subscriptionsInteractor: SubscriptionRepository,
) : ActivityEventListener {

    override fun onLifecycleEvent(
        event: Lifecycle.Event
    ) {
        authMethodDelegates.forEach { it.onLifecycleEvent(event) }
    }

    suspend fun authorizeUsing(authMethod: AuthMethod): AuthResult {
        // first throws NoSuchElementException when no delegate supports the method; if several do,
        // the set's iteration order decides.
        return when (val result = authMethodDelegates.first { it.supports(authMethod) }.authorize()) {
            is AuthResult.Success -> {
                // These three calls run in order after success, and an exception from any of them
                // propagates instead of returning the result.
                billingInteractor.discardKey(result.userId)
                accountInteractor.fetchCurrentPlayerSettings()
                subscriptionsInteractor.fetchUserSubscriptions()

                result
            }
            else -> result
        }
    }

    suspend fun checkAuthorization(authMethod: AuthMethod, silent: Boolean): SignInResult {
        return authMethodDelegates.first { it.supports(authMethod) }.linkOrUnlinkAccount(silent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        authMethodDelegates.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
