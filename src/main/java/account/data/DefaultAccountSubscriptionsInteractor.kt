/*
 * Wraps subscription options and the user's subscriptions in LoadState flows for the
 * SubscriptionRepository contract. Observed subscriptions and the premium fetch check the
 * authenticator first and reach the repository only for authorized users. Premium status is always
 * derived from the subscription list with hasActivePremium.
 */
package account.data

import account.domain.SubscriptionRepository
import account.repository.AccountSubscriptionsRepository
import app.prefs.ListSource
import app.subscription.SubscriptionOption
import app.subscription.UserSubscription
import app.subscription.hasActivePremium
import auth3.Authenticator
import data.LoadState
import data.RefreshStrategy
import data.awaitElement
import data.mapData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * Exposes subscription options and the user's subscriptions as loading-state flows,
 * only querying the user's subscriptions when the authenticator allows it.
 */
internal class DefaultAccountSubscriptionsInteractor(
  private val accountSubscriptionsRepository: AccountSubscriptionsRepository,
  private val subscriptionOptionsInteractor: ListSource,
  private val authenticator: Authenticator,
) : SubscriptionRepository {

  override fun observeUserProducts(): Flow<LoadState<List<SubscriptionOption>>> = flow {
    // A failed Result becomes an error state, and anything thrown while reading or emitting is
    // caught below and reported the same way.
    subscriptionOptionsInteractor.observeItems()
      .onFailure { throwable -> emit(LoadState(error = throwable)) }
      .onSuccess { items -> emit(LoadState(content = items)) }
  }
    .catch { throwable -> emit(LoadState(error = throwable)) }
    .onStart {
      // Collectors always see the loading state first, before any content or error.
      emit(LoadState(isLoading = true))
    }

  /**
   * The && short-circuits, so unauthorized users never reach the repository.
   */
  override suspend fun fetchUserIsPremium(): Boolean = authenticator.isAuthorized() &&
    accountSubscriptionsRepository.getUserSubscriptions().hasActivePremium()

  override fun observeUserIsPremium(refreshStrategy: RefreshStrategy): Flow<LoadState<Boolean>> =
    observeUserSubscriptions(refreshStrategy)
      .mapData { subscriptions -> subscriptions.hasActivePremium() }

  override fun observeUserSubscriptions(refreshStrategy: RefreshStrategy): Flow<LoadState<List<UserSubscription>>> =
    flow {
      if (authenticator.isAuthorized()) {
        emitAll(accountSubscriptionsRepository.observeUserSubscriptions(refreshStrategy))
      } else {
        // Unauthorized users get one finished state with an empty list rather than an error.
        emit(LoadState(content = emptyList()))
      }
    }

  override suspend fun fetchUserSubscriptions(): Result<List<UserSubscription>> = runCatching {
    // Any exception from the forced refresh or from awaiting it is returned as a failed Result
    // instead of being thrown.
    accountSubscriptionsRepository.observeUserSubscriptions(refreshStrategy = RefreshStrategy.ForceRefresh)
      .awaitElement()
  }
}
