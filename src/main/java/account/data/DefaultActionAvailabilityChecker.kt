/*
 * Gates premium content, billing and purchases on premium status and authorization, and asks the
 * user through router dialogs when a check fails. checkAccess takes the first non-loading premium
 * state from the subscription stream; the private PremiumStateFlow wrapper does the filtering. If
 * that state is not true and popups are allowed, checkAccess opens the promo dialog and waits for
 * the router's next result. observeBilling and purchase open the auth dialog when the user is not
 * authorized, but only purchase waits for that dialog's answer. Each dialog flow calls navigate
 * before it collects the first router result.
 */
package account.data

import account.domain.ContentAccess
import account.domain.SubscriptionRepository
import app.dialog.state.DialogState
import app.navigation.fragment.Router
import app.transition.Action
import auth3.Authenticator
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class DefaultActionAvailabilityChecker(
    private val subscriptionsInteractor: SubscriptionRepository,
    private val authenticator: Authenticator,
    private val router: Router,
) : ContentAccess {

    override suspend fun checkAccess(showPopups: Boolean): ContentAccess.AccessResult {
        // Any outcome other than a true value goes to the else branch, including false and a null
        // value.
        return when (
            subscriptionsInteractor.observeUserIsPremium(RefreshStrategy.RefreshIfMemoryEmpty)
                .toPremiumStateFlow()
                .first()
                ?.value
        ) {
            true -> ContentAccess.AccessResult.AccessSuccess
            else -> {
                when {
                    !showPopups -> ContentAccess.AccessResult.AccessUserNotPremium
                    else -> {
                        router.navigate(
                            Action.ShowDialog(
                                DialogState.PremiumPromo()
                            )
                        )
                        // Results are read as Any, so a result of any other type also counts as
                        // AccessCancelled.
                        when (router.observeResults<Any>().first()) {
                            is DialogState.PremiumPromo.PremiumPromoResult.Success -> {
                                ContentAccess.AccessResult.AccessSuccess
                            }
                            else -> ContentAccess.AccessResult.AccessCancelled
                        }
                    }
                }
            }
        }
    }

    override suspend fun observeBilling(): Result<Unit> {
        return when {
            // When the user is not authorized, the auth dialog is shown but not awaited, and the
            // caller gets an AccessException failure at once.
            authenticator.isAuthorized() -> Result.success(Unit)
            else -> {
                router.navigate(Action.ShowDialog(DialogState.AuthDialog))
                Result.failure(ContentAccess.AccessException())
            }
        }
    }

    override suspend fun purchase(): ContentAccess.PurchaseStatus {
        val isAuthorized = authenticator.isAuthorized()
        return try {
            when {
                // An already authorized user gets PurchasePreSuccess, which is kept apart from the
                // PurchaseSuccess returned after a successful auth dialog.
                isAuthorized -> ContentAccess.PurchaseStatus.PurchasePreSuccess
                else -> {
                    router.navigate(Action.ShowDialog(DialogState.AuthDialog))
                    when (router.observeResults<DialogState.AuthDialog.AuthDialogResult?>().first()) {
                        DialogState.AuthDialog.AuthDialogResult.Cancelled -> ContentAccess.PurchaseStatus.PurchaseCancelled
                        DialogState.AuthDialog.AuthDialogResult.Success -> ContentAccess.PurchaseStatus.PurchaseSuccess
                        // A null dialog result is treated the same as an explicit cancel.
                        null -> ContentAccess.PurchaseStatus.PurchaseCancelled
                    }
                }
            }
        } catch (e: Throwable) {
            // Any error from navigation or from reading the result becomes a cancelled purchase
            // rather than propagating.
            ContentAccess.PurchaseStatus.PurchaseCancelled
        }
    }

    // Passes on only the states that are not loading.
    private class PremiumStateFlow(
        private val flow: Flow<LoadState<Boolean>>
    ) : Flow<LoadState<Boolean>> by flow {
        /**
         * The `by flow` delegation supplies the Flow type, while this override routes every
         * collection through the filtering collector.
         */
        override suspend fun collect(collector: FlowCollector<LoadState<Boolean>>) {
            flow.collect(PremiumStateCollector(collector))
        }

        class PremiumStateCollector(
            private val collector: FlowCollector<LoadState<Boolean>>
        ) : FlowCollector<LoadState<Boolean>> {
            override suspend fun emit(value: LoadState<Boolean>) {
                // Because loading states are dropped, first() in checkAccess suspends until a
                // non-loading state arrives.
                if (value.isLoading) {
                    return
                }
                collector.emit(value)
            }

        }
    }

    private fun Flow<LoadState<Boolean>>.toPremiumStateFlow() : PremiumStateFlow {
        return PremiumStateFlow(this)
    }
}
