package account.repository

import account.dto.SubscriptionsResponseCoerceDto
import app.cache.Cache
import app.fenrania.mapping.SubscriptionEnumMapper
import app.fenrania.mapping.SubscriptionMapper
import app.preferences.PreferenceStore
import app.subscription.UserSubscription
import data.DataFlowDelegate
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import network.api.AccountService
import timber.log.Timber

@Suppress("detekt.TooGenericExceptionCaught", "detekt.TooGenericExceptionThrown")
class AccountSubscriptionsRepository(
    private val accountService: AccountService,
    private val storage: PreferenceStore,
    private val memoryCache: Cache<String>
) {

    /**
     * One key serves memory and disk, with Unit as the only request key. Disk holds DTOs, mapped
     * to domain objects on read and back on write.
     */
    private val userSubscriptionsDelegate = DataFlowDelegate.createDataFlow(
        getFetcher = {
            SubscriptionMapper.toDomainList(accountService.getSubscriptions().getOrThrow())
        },
        getFromMemory = {
            memoryCache.get(KEY_SUBSCRIPTIONS)
        },
        putToMemory = { _, data ->
            memoryCache.put(KEY_SUBSCRIPTIONS, data)
        },
        getFromDisk = {
            storage.getSerializable(
                KEY_SUBSCRIPTIONS,
                SubscriptionsResponseCoerceDto.serializer()
            )?.let {
                SubscriptionMapper.toDomainList(
                    it
                )
            }
        },
        putToDisk = { _, data ->
            storage.putSerializable(
                KEY_SUBSCRIPTIONS,
                SubscriptionEnumMapper.toDtoList(data),
                SubscriptionsResponseCoerceDto.serializer()
            )
        }
    )

    suspend fun getUserSubscriptions(): List<UserSubscription> =
        try {
            // Takes the first emission that carries data, skipping emissions without it. A flow
            // that ends with none gives an empty list.
            userSubscriptionsDelegate.flow(Unit, refresh = false)
                .filter { it.c() != null }
                .firstOrNull()
                ?.c()
                ?: emptyList()
        } catch (error: Throwable) {
            Timber.e(error, "Failed to get user subscriptions")
            emptyList()
        }

    /**
     * Unlike getUserSubscriptions, errors reach collectors as load states rather than being
     * swallowed.
     */
    fun observeUserSubscriptions(
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<List<UserSubscription>>> =
        userSubscriptionsDelegate.observe(
            Unit,
            refreshStrategy,
            refreshFilter = null
        )

    companion object {
        const val KEY_SUBSCRIPTIONS = "KEY_SUBSCRIPTIONS"
    }
}
