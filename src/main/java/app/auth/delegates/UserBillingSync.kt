/*
 * On sign-out, removes the value stored under the current user's id from the key-value store,
 * reading that id at call time.
 */
package app.auth.delegates

import auth3.SignOutDelegate
import app.user.identity.UserIdProvider
import app.prefs.KeyValueStore

class UserBillingSync(
    private val userIdProvider: UserIdProvider,
    private val billingInteractor: KeyValueStore,
) : SignOutDelegate {
    override suspend fun signOut() {
        billingInteractor.removeKey(userIdProvider.getUserId())
    }
}
