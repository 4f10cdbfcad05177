package account.repository

import account.dto.AccountCoerceDto
import account.dto.AccountSettingsCoerceDto
import account.dto.CurrentPlayerSettingsEntity
import account.dto.ReaderSettingsEntity
import app.fenrania.mapping.toAccount
import app.fenrania.mapping.toNotificationSettings
import app.fenrania.mapping.toEntity
import app.fenrania.mapping.toFlatReaderSettings
import app.fenrania.mapping.toNotificationsChannelUpdateRequest
import app.fenrania.mapping.toPlayerPremiumSettings
import app.fenrania.mapping.toReaderSettings
import app.fenrania.mapping.toReaderSettingsFromEntity
import app.fenrania.mapping.toReaderSettingsUpdateRequest
import app.fenrania.mapping.toSettingsFromEntity
import app.fenrania.mapping.toUpdateRequest
import app.fenrania.mapping.toUpdateRequestDto
import app.account.Account
import app.account.AccountSettingsUpdateRequest
import app.cache.Cache
import app.delivery.NotificationsChannelUpdateRequest
import app.preferences.PreferenceStore
import app.reader.CurrentReaderSettings
import settings.AccountSettings
import speed.PlaybackSpeed
import data.LoadState
import data.RefreshStrategy
import data.awaitElementAndIgnore
import data.createDataFlow
import data.mapData
import data.observe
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
        loader = { _, _ -> accountService.getAccount().getOrThrow() },
        getFromMemory = { _: Unit -> memoryCache.get<AccountCoerceDto>(KEY_ACCOUNT) },
        putToMemory = { _, account -> memoryCache.put(KEY_ACCOUNT, account) },
        getFromStorage = { storage.getSerializable(KEY_ACCOUNT, AccountCoerceDto.serializer()) },
        putToStorage = { _, value -> storage.putSerializable(KEY_ACCOUNT, value, AccountCoerceDto.serializer()) },
    )

    /**
     * Stores the raw AccountSettingsCoerceDto, mapped to AccountSettings in accountSettingsFlow.
     */
    private val accountSettingsDelegate = createDataFlow(
        loader = { _, _ -> accountService.getAccountSettings().getOrThrow() },
        getFromMemory = { _: Unit -> memoryCache.get<AccountSettingsCoerceDto>(KEY_ACCOUNT_SETTINGS) },
        putToMemory = { _, account -> memoryCache.put(KEY_ACCOUNT_SETTINGS, account) },
        getFromStorage = { storage.getSerializable(KEY_ACCOUNT_SETTINGS, AccountSettingsCoerceDto.serializer()) },
        putToStorage = { _, value -> storage.putSerializable(KEY_ACCOUNT_SETTINGS, value, AccountSettingsCoerceDto.serializer()) },
    )

    /**
     * Memory holds the domain CurrentReaderSettings while disk holds ReaderSettingsEntity, so both
     * toEntity and toReaderSettingsFromEntity must round-trip without loss. A missing disk entry
     * yields null rather than an error.
     */
    private val readerSettingsDelegate = createDataFlow(
        loader = { _, _ -> accountService.getReaderSettings().getOrThrow().toReaderSettings() },
        getFromMemory = { _: Unit -> memoryCache.get<CurrentReaderSettings>(KEY_READER_SETTINGS) },
        putToMemory = { _, readerSettings -> memoryCache.put(KEY_READER_SETTINGS, readerSettings) },
        getFromStorage = { storage.getSerializable(KEY_READER_SETTINGS, ReaderSettingsEntity.serializer())?.toReaderSettingsFromEntity() },
        putToStorage = { _, value -> storage.putSerializable(KEY_READER_SETTINGS, value.toEntity(), ReaderSettingsEntity.serializer()) },
    )

    /**
     * As with reader settings, memory holds the domain PlaybackSpeed and disk holds
     * CurrentPlayerSettingsEntity, and conversions run on every disk read and write.
     */
    private val playerSettingsDelegate = createDataFlow(
        loader = { _, _ -> accountService.getPlayerSettings().getOrThrow().toPlayerPremiumSettings() },
        getFromMemory = { _: Unit -> memoryCache.get<PlaybackSpeed>(KEY_PLAYER_SETTINGS) },
        putToMemory = { _, playerSettings -> memoryCache.put(KEY_PLAYER_SETTINGS, playerSettings) },
        getFromStorage = { storage.getSerializable(KEY_PLAYER_SETTINGS, CurrentPlayerSettingsEntity.serializer())?.toSettingsFromEntity() },
        putToStorage = { _, value -> storage.putSerializable(KEY_PLAYER_SETTINGS, value.toEntity(), CurrentPlayerSettingsEntity.serializer()) },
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
        return accountDelegate.observe(Unit, RefreshStrategy.ForceRefresh, null)
            .mapData(AccountCoerceDto::toAccount)
    }

    /**
     * Provides a reactive stream of [AccountSettings] and its loading state.
     *
     * @param refreshStrategy Determines whether to reload data from network or use cache.
     * @return Flow emitting [LoadState] containing [AccountSettings].
     */
    fun accountSettingsFlow(refreshStrategy: RefreshStrategy): Flow<LoadState<AccountSettings>> =
        accountSettingsDelegate.observe(Unit, refreshStrategy, null)
            .mapData(AccountSettingsCoerceDto::toNotificationSettings)
            .withLoadingAndError()


    /**
     * Provides a reactive stream of [PlaybackSpeed] settings and its loading state.
     *
     * @param refreshStrategy Determines whether to reload data from network or use cache.
     * @return Flow emitting [LoadState] containing [PlaybackSpeed].
     */
    fun playerSettingsFlow(refreshStrategy: RefreshStrategy): Flow<LoadState<PlaybackSpeed>> =
        playerSettingsDelegate.observe(Unit, refreshStrategy, null)


    /**
     * Provides a reactive stream of [CurrentReaderSettings] and its loading state.
     *
     * @param refreshStrategy Determines whether to reload data from network or use cache.
     * @return Flow emitting [LoadState] containing [CurrentReaderSettings].
     */
    fun readerSettingsFlow(refreshStrategy: RefreshStrategy): Flow<LoadState<CurrentReaderSettings>> =
        readerSettingsDelegate.observe(Unit, refreshStrategy, null)


    /**
     * Refreshes the account data from the network and returns the first result that carries data.
     *
     * @return [Result] containing refreshed [Account].
     */
    suspend fun refreshAccount(): Result<Account> {
        // Loading states without data are dropped by mapNotNull, and first() suspends until a
        // state carries an Account. A cached value emitted before the network reply can satisfy
        // it, so the result is not guaranteed to be fresh.
        return accountDelegate.observe(
            params = Unit,
            refreshStrategy = RefreshStrategy.ForceRefresh,
            cacheExpiry = null
        )
            .mapNotNull { it.content }
            .map { Result.success(value = it.toAccount()) }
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
            accountSettingsFlow(RefreshStrategy.ForceRefresh).awaitElementAndIgnore()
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
