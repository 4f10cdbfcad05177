/*
 * Supplies the user's subscription list through one data flow whose loader calls the account API
 * and whose memory and storage callbacks use the in-memory cache and the preference store.
 * getUserSubscriptions takes a single snapshot and turns every failure into an empty list, while
 * observeUserSubscriptions exposes the ongoing load states under a refresh strategy the caller
 * picks.
 */
package account.repository

import account.dto.SubscriptionsResponseCoerceDto
import app.cache.Cache
import app.fenrania.mapping.toDomainList
import app.fenrania.mapping.toDtoList
import app.preferences.PreferenceStore
import app.subscription.UserSubscription
import data.createDataFlow
import data.observe
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import network.api.AccountApi
import timber.log.Timber

@Suppress("detekt.TooGenericExceptionCaught", "detekt.TooGenericExceptionThrown")
class AccountSubscriptionsRepository(
    private val accountService: AccountApi,
    private val storage: PreferenceStore,
    private val memoryCache: Cache<String>
) {

    private val userSubscriptionsDelegate = createDataFlow<Unit, List<UserSubscription>>(
        loader = { _, _ ->
            accountService.getSubscriptions().getOrThrow().toDomainList()
        },
        getFromMemory = {
            memoryCache.get(KEY_SUBSCRIPTIONS)
        },
        putToMemory = { _, data ->
            memoryCache.put(KEY_SUBSCRIPTIONS, data)
        },
        getFromStorage = {
            storage.getSerializable(
                KEY_SUBSCRIPTIONS,
                SubscriptionsResponseCoerceDto.serializer()
            )?.toDomainList()
        },
        putToStorage = { _, data ->
            storage.putSerializable(
                KEY_SUBSCRIPTIONS,
                data.toDtoList(),
                SubscriptionsResponseCoerceDto.serializer()
            )
        }
    )

    suspend fun getUserSubscriptions(): List<UserSubscription> =
        try {
            // Waits for the first emission that carries content; if the flow ends without one, the
            // null falls through to an empty list.
            userSubscriptionsDelegate.observe(Unit, RefreshStrategy.NoRefresh, null)
                .filter { it.content != null }
                .firstOrNull()
                ?.content
                ?: emptyList()
        } catch (error: Throwable) {
            // Any failure is logged and swallowed, so callers cannot tell it apart from having no
            // subscriptions.
            Timber.e(error, "Failed to get user subscriptions")
            emptyList()
        }

    fun observeUserSubscriptions(
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<List<UserSubscription>>> =
        userSubscriptionsDelegate.observe(
            Unit,
            refreshStrategy,
            cacheExpiry = null
        )

    companion object {
        // Shared key for both the memory cache and the preference store.
        const val KEY_SUBSCRIPTIONS = "KEY_SUBSCRIPTIONS"
    }
}
