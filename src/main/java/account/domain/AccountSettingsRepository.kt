/*
 * Contract for reading and updating the signed-in user's settings: the one-shot suspend calls
 * return a Result, while the observe calls stream LoadState values under a chosen refresh
 * strategy.
 */
package account.domain

import app.account.Account
import app.account.AccountSettingsUpdateRequest
import app.delivery.NotificationsChannelUpdateRequest
import app.reader.CurrentReaderSettings
import app.util.Optional
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow
import settings.AccountSettings
import speed.PlaybackSpeed

interface AccountSettingsRepository {
    suspend fun fetchCurrentUserId(): Result<String>

    // Account settings default to ForceRefresh, unlike the player and reader settings below, which
    // default to RefreshIfMemoryEmpty.
    fun observeAccountSettings(refreshStrategy: RefreshStrategy = RefreshStrategy.ForceRefresh): Flow<LoadState<Optional<AccountSettings>>>

    /**
     * Takes a PlaybackSpeed, the same type that observeCurrentPlayerSettings emits.
     */
    suspend fun updateAccountSettings(settings: PlaybackSpeed): Result<Unit>

    /**
     * Returns the Account inside a Result, while observeCurrentPlayer streams the same type
     * wrapped in LoadState.
     */
    suspend fun fetchCurrentPlayerSettings(): Result<Account>

    fun observeCurrentPlayer(): Flow<LoadState<Account>>

    suspend fun updateCurrentPlayerSettings(settings: CurrentReaderSettings): Result<Unit>

    fun observeCurrentReaderSettings(refreshStrategy: RefreshStrategy = RefreshStrategy.RefreshIfMemoryEmpty): Flow<LoadState<CurrentReaderSettings>>

    fun observeCurrentPlayerSettings(refreshStrategy: RefreshStrategy = RefreshStrategy.RefreshIfMemoryEmpty): Flow<LoadState<PlaybackSpeed>>

    /**
     * Sends the update request and reports success or failure with no payload.
     */
    suspend fun updateCurrentPlayer(request: AccountSettingsUpdateRequest): Result<Unit>

    suspend fun updateCurrentReader(request: NotificationsChannelUpdateRequest): Result<Unit>
}
