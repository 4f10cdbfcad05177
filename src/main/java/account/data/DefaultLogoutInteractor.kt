/*
 * Signs out through every delegate and then clears the user cache on local refresh; sync deletes
 * the account and returns the repository's result.
 */
package account.data

import account.domain.SyncRepository
import account.repository.AccountRepository
import app.fenrania.context.UserCacheEvictor
import auth3.SignOutDelegate

class DefaultLogoutInteractor(
    private val signOutDelegates: Set<SignOutDelegate>,
    private val userCacheEvictor: UserCacheEvictor,
    private val accountRepository: AccountRepository
) : SyncRepository {
    override suspend fun refreshLocalData() {
        // runCatching stops one delegate's failure from halting the other delegates or the cache
        // eviction.
        signOutDelegates.forEach { runCatching { it.signOut() } }
        userCacheEvictor.evict()
    }

    override suspend fun sync(): Result<Unit> =
        accountRepository.deleteAccount()
}
