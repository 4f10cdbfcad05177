/*
 * Serves account, reader and player settings by delegating to the account repository, with the
 * account and settings flows gated on the authenticator. When the user is not authorized, those
 * two flows emit one state with empty content instead of querying the repository.
 * fetchCurrentUserId starts from the id provider's value and, for an authorized user, replaces it
 * with the loaded account's id or fails with the load error.
 */
package account.data

import settings.AccountSettings
import account.domain.AccountSettingsRepository
import speed.PlaybackSpeed
import account.repository.AccountRepository
import app.account.Account
import app.account.AccountSettingsUpdateRequest
import auth3.Authenticator
import app.delivery.NotificationsChannelUpdateRequest
import app.reader.CurrentReaderSettings
import app.user.identity.UserIdProvider
import app.util.Optional
import data.LoadState
import data.RefreshStrategy
import data.mapData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

internal class DefaultAccountInteractor(
    private val accountRepository: AccountRepository,
    private val userIdProvider: UserIdProvider,
    private val authenticator: Authenticator,
) : AccountSettingsRepository {

    override fun observeAccountSettings(refreshStrategy: RefreshStrategy): Flow<LoadState<Optional<AccountSettings>>> =
        flow {
            if (authenticator.isAuthorized()) {
                emitAll(
                    accountRepository.accountSettingsFlow(refreshStrategy = refreshStrategy)
                        .mapData { Optional(it) }
                )
            } else {
                // An empty Optional still counts as content, so a caller that waits for content or
                // an error, such as the metered-download check, stops at this state.
                emit(LoadState(content = Optional()))
            }
        }

    override suspend fun updateAccountSettings(playbackSpeed: PlaybackSpeed): Result<Unit> =
        accountRepository.updatePlayerSettings(playbackSpeed)

    override fun observeCurrentReaderSettings(refreshStrategy: RefreshStrategy): Flow<LoadState<CurrentReaderSettings>> =
        accountRepository.readerSettingsFlow(refreshStrategy)

    override fun observeCurrentPlayerSettings(refreshStrategy: RefreshStrategy): Flow<LoadState<PlaybackSpeed>> =
        accountRepository.playerSettingsFlow(refreshStrategy)

    /**
     * Refreshes the account through the repository and returns the resulting account.
     */
    override suspend fun fetchCurrentPlayerSettings(): Result<Account> =
        accountRepository.refreshAccount()

    override suspend fun fetchCurrentUserId(): Result<String> {
        var userId = userIdProvider.getUserId()

        // If authorized, get the authenticated account:
        if (authenticator.isAuthorized()) {
            // Only the first emitted state is examined; an error in it fails the whole call, even
            // when content is also present.
            val accountState = observeCurrentPlayer().first()

            // If any network error exists, return it:
            accountState.error?.let { return Result.failure(it) }

            // If the account loaded and has an id, use that id:
            accountState.content?.id?.let {
                userId = it
            }
        }

        // An unauthorized user, or an account state with no id, keeps the provider's id.
        return Result.success(userId)
    }

    override fun observeCurrentPlayer(): Flow<LoadState<Account>> = flow {
        // If authorized, get the authenticated account:
        if (authenticator.isAuthorized()) {
            emitAll(accountRepository.accountFlow())
        } else {
            // Unlike the settings flow, an unauthorized caller gets a state whose content is null
            // here.
            emit(LoadState(content = null))
        }
    }

    override suspend fun updateCurrentPlayerSettings(currentReaderSettings: CurrentReaderSettings): Result<Unit> =
        accountRepository.updateReaderSettings(currentReaderSettings)

    override suspend fun updateCurrentPlayer(action: AccountSettingsUpdateRequest): Result<Unit> =
        accountRepository.updateAccountSettings(action)

    override suspend fun updateCurrentReader(action: NotificationsChannelUpdateRequest): Result<Unit> =
        accountRepository.updateNotificationSettings(action)
}
