package account.repository

import account.dto.AccountCoerceDto
import account.dto.AccountSettingsCoerceDto
import account.dto.CurrentPlayerSettingsEntity
import account.dto.ReaderSettingsEntity
import account.mapping.toDomain
import account.mapping.toEntity
import account.mapping.toFlatReaderSettings
import account.mapping.toNotificationsChannelUpdateRequest
import account.mapping.toPlayerPremiumSettings
import account.mapping.toReaderSettings
import account.mapping.toReaderSettingsFromEntity
import account.mapping.toReaderSettingsUpdateRequest
import account.mapping.toSettingsFromEntity
import account.mapping.toUpdateRequest
import account.mapping.toUpdateRequestDto
import app.account.Account
import app.account.AccountSettingsUpdateRequest
import app.cache.Cache
import app.delivery.NotificationsChannelUpdateRequest
import app.preferences.PreferenceStore
import app.reader.CurrentReaderSettings
import app.settings.AccountSettings
import app.settings.PlaybackSpeed
import data.LoadState
import data.RefreshStrategy
import data.awaitJustOnce
import data.createDataFlow
import data.mapData
import data.observeData
import data.withLoadingAndError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import network.api.AccountApi

/**
 * Repository for managing account, settings and related preferences.
 * Provides reactive Flows for data and suspend functions for updates.
 */
class AccountRepository(
    private val accountService: AccountApi,
    private val storage: PreferenceStore,
    private val memoryCache: Cache<String>,
) {

    /**
     * Memory cache and disk both hold the raw AccountCoerceDto; conversion to Account happens only
     * when the flow is read. A network failure is raised by getOrThrow and surfaces through the
     * flow's load state.
     */
    private val accountDelegate = createDataFlow(
        service = { _, _ -> accountService.getAccount().getOrThrow() },
        cacheProvider = { _: Unit -> memoryCache.get(KEY_ACCOUNT) as AccountCoerceDto? },
        cacheUpdater = { _, account -> memoryCache.put(KEY_ACCOUNT, account) },
        diskProvider = { storage.getSerializable(KEY_ACCOUNT, AccountCoerceDto.serializer()) },
        diskUpdater = { _, value -> storage.putSerializable(KEY_ACCOUNT, value, AccountCoerceDto.serializer()) },
    )

    /**
     * Stores the raw AccountSettingsCoerceDto, mapped to AccountSettings in accountSettingsFlow.
     */
    private val accountSettingsDelegate = createDataFlow(
        service = { _, _ -> accountService.getAccountSettings().getOrThrow() },
        cacheProvider = { _: Unit -> memoryCache.get(KEY_ACCOUNT_SETTINGS) as AccountSettingsCoerceDto? },
        cacheUpdater = { _, account -> memoryCache.put(KEY_ACCOUNT_SETTINGS, account) },
        diskProvider = { storage.getSerializable(KEY_ACCOUNT_SETTINGS, AccountSettingsCoerceDto.serializer()) },
        diskUpdater = { _, value -> storage.putSerializable(KEY_ACCOUNT_SETTINGS, value, AccountSettingsCoerceDto.serializer()) },
    )

    /**
     * Memory holds the domain CurrentReaderSettings while disk holds ReaderSettingsEntity, so both
     * toEntity and toReaderSettingsFromEntity must round-trip without loss. A missing disk entry
     * yields null rather than an error.
     */
    private val readerSettingsDelegate = createDataFlow(
        service = { _, _ -> accountService.getReaderSettings().getOrThrow().toReaderSettings() },
        cacheProvider = { _: Unit -> memoryCache.get(KEY_READER_SETTINGS) as CurrentReaderSettings? },
        cacheUpdater = { _, readerSettings -> memoryCache.put(KEY_READER_SETTINGS, readerSettings) },
        diskProvider = { storage.getSerializable(KEY_READER_SETTINGS, ReaderSettingsEntity.serializer())?.toReaderSettingsFromEntity() },
        diskUpdater = { _, value -> storage.putSerializable(KEY_READER_SETTINGS, value.toEntity(), ReaderSettingsEntity.serializer()) },
    )

    /**
     * As with reader settings, memory holds the domain PlaybackSpeed and disk holds
     * CurrentPlayerSettingsEntity, and conversions run on every disk read and write.
     */
    private val playerSettingsDelegate = createDataFlow(
        service = { _, _ -> accountService.getPlayerSettings().getOrThrow().toPlayerPremiumSettings() },
        cacheProvider = { _: Unit -> memoryCache.get(KEY_PLAYER_SETTINGS) as PlaybackSpeed? },
        cacheUpdater = { _, playerSettings -> memoryCache.put(KEY_PLAYER_SETTINGS, playerSettings) },
        diskProvider = { storage.getSerializable(KEY_PLAYER_SETTINGS, CurrentPlayerSettingsEntity.serializer())?.toSettingsFromEntity() },
        diskUpdater = { _, value -> storage.putSerializable(KEY_PLAYER_SETTINGS, value.toEntity(), CurrentPlayerSettingsEntity.serializer()) },
    )

    /**
     * Provides a reactive stream of [Account] data and its loading state.
     * Automatically converts cached [AccountCoerceDto] to domain [Account].
     *
     * @return Flow emitting [LoadState] containing [Account] or an error.
     */
    fun accountFlow(): Flow<LoadState<Account>> {
        // Always forces a network refresh on subscription, unlike the other flows, which take a
        // caller-supplied strategy.
        return accountDelegate.observeData(Unit, RefreshStrategy.ForceRefresh, null)
            .mapData(AccountCoerceDto::toDomain)
    }

    /**
     * Provides a reactive stream of [AccountSettings] and its loading state.
     *
     * @param refreshStrategy Determines whether to reload data from network or use cache.
     * @return Flow emitting [LoadState] containing [AccountSettings].
     */
    fun accountSettingsFlow(refreshStrategy: RefreshStrategy): Flow<LoadState<AccountSettings>> =
        accountSettingsDelegate.observeData(Unit, refreshStrategy, null)
            .mapData(AccountSettingsCoerceDto::toDomain)
            .withLoadingAndError()


    /**
     * Provides a reactive stream of [PlaybackSpeed] settings and its loading state.
     *
     * @param refreshStrategy Determines whether to reload data from network or use cache.
     * @return Flow emitting [LoadState] containing [PlaybackSpeed].
     */
    fun playerSettingsFlow(refreshStrategy: RefreshStrategy): Flow<LoadState<PlaybackSpeed>> =
        playerSettingsDelegate.observeData(Unit, refreshStrategy, null)


    /**
     * Provides a reactive stream of [CurrentReaderSettings] and its loading state.
     *
     * @param refreshStrategy Determines whether to reload data from network or use cache.
     * @return Flow emitting [LoadState] containing [CurrentReaderSettings].
     */
    fun readerSettingsFlow(refreshStrategy: RefreshStrategy): Flow<LoadState<CurrentReaderSettings>> =
        readerSettingsDelegate.observeData(Unit, refreshStrategy, null)


    /**
     * Refreshes the account data from the network and returns the first result that carries data.
     *
     * @return [Result] containing refreshed [Account].
     */
    suspend fun refreshAccount(): Result<Account> {
        // Loading states without data are dropped by mapNotNull, and first() suspends until a
        // state carries an Account. A cached value emitted before the network reply can satisfy
        // it, so the result is not guaranteed to be fresh.
        return accountDelegate.observeData(
            key = Unit,
            refreshStrategy = RefreshStrategy.ForceRefresh,
            null
        )
            .mapNotNull { it.data }
            .map { Result.success(value = it.toDomain()) }
            .first()
    }

    /**
     * The server result is returned as is, and no cached account or settings are cleared here.
     */
    suspend fun deleteAccount(): Result<Unit> = accountService.deleteAccount()

    /**
     * Updates account settings on the server and refreshes the local flow if successful.
     *
     * @param request [AccountSettingsUpdateRequest] containing settings changes.
     * @return [Result] indicating success or failure.
     */
    suspend fun updateAccountSettings(request: AccountSettingsUpdateRequest): Result<Unit> {
        val result = accountService.updateAccountSettings(request.toUpdateRequest())
        if (result.isSuccess) {
            // Waits for one forced reload so that subscribers of accountSettingsFlow see server
            // state before this returns. The reload runs only on success, and its own outcome does
            // not change the returned result.
            accountSettingsFlow(RefreshStrategy.ForceRefresh).awaitJustOnce()
        }
        return result
    }

    /**
     * Updates notification settings for the user channel.
     *
     * @param request [NotificationsChannelUpdateRequest] parameters.
     * @return [Result] of operation.
     */
    suspend fun updateNotificationSettings(request: NotificationsChannelUpdateRequest): Result<Unit> {
        // No local state is cached for notification settings, so only the server result is
        // returned.
        return accountService.updateNotificationSettings(request.toNotificationsChannelUpdateRequest())
    }

    /**
     * Updates player playback settings on the server and updates the local cache.
     *
     * @param playerSettings New [PlaybackSpeed] settings.
     * @return [Result] indicating success or failure.
     */
    suspend fun updatePlayerSettings(playerSettings: PlaybackSpeed): Result<Unit> {
        // The cached value is written whatever the API returns, so observers of playerSettingsFlow
        // see the new speed even after a failed update.
        val apiResult = accountService.updatePlayerSettings(playerSettings.toUpdateRequestDto())
        playerSettingsDelegate.set(Unit, playerSettings)
        return apiResult
    }

    /**
     * Updates reader settings on the server and updates the local cache.
     *
     * @param readerSettings New [CurrentReaderSettings] values.
     * @return [Result] containing success or error.
     */
    suspend fun updateReaderSettings(readerSettings: CurrentReaderSettings): Result<Unit> {
        // The delegate is updated even when the request fails, so local state shows the new reader
        // settings regardless of the server result; the caller must check the returned Result.
        val result = accountService.updateReaderSettings(readerSettings.toFlatReaderSettings().toReaderSettingsUpdateRequest())
        readerSettingsDelegate.set(Unit, readerSettings)
        return result
    }

    /**
     * These keys are shared by the memory cache and preference storage. Renaming one orphans data
     * already stored on disk, and a disk entry that no longer matches the serializer's shape would
     * fail to load.
     */
    companion object {
        private const val KEY_ACCOUNT = "KEY_ACCOUNT"
        private const val KEY_ACCOUNT_SETTINGS = "KEY_ACCOUNT_SETTINGS"
        private const val KEY_READER_SETTINGS = "KEY_READER_SETTINGS"
        private const val KEY_PLAYER_SETTINGS = "KEY_PLAYER_SETTINGS"
    }
}
