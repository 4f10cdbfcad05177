package account.domain

import app.subscription.SubscriptionOption
import app.subscription.UserSubscription
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow

interface SubscriptionRepository {
    fun observeUserProducts(): Flow<LoadState<List<SubscriptionOption>>>

    /**
     * Completes with a bare Boolean, not a Result, unlike fetchUserSubscriptions.
     */
    suspend fun fetchUserIsPremium(): Boolean

    // Premium status and subscriptions default to ForceRefresh, so an omitted strategy never relies on cached data.
    fun observeUserIsPremium(refreshStrategy: RefreshStrategy = RefreshStrategy.ForceRefresh): Flow<LoadState<Boolean>>

    fun observeUserSubscriptions(refreshStrategy: RefreshStrategy = RefreshStrategy.ForceRefresh): Flow<LoadState<List<UserSubscription>>>

    suspend fun fetchUserSubscriptions(): Result<List<UserSubscription>>
}
