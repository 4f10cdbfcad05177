/*
 * Drives a premium-subscription promo screen by collecting the user's available products and
 * current user info into DomainState, which the base class turns into UiState through the given
 * mapper. Each UI event is dispatched in onUiEvent, and the purchase and restore flows set
 * submitInProgress while they run. A successful purchase or restore shows a status dialog through
 * bottomDialog. Clicking that dialog's button sends a Success result to the router and navigates
 * back. Clearing the view model sends Cancelled unless resultEmitted shows a result was already
 * sent.
 */
package app.fenrania.mobile.feature.account.ui.screens.premium

import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.PremiumPromoEvent
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.UiState
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.dialog.state.DialogState.PremiumPromo.PremiumPromoResult
import app.flow.DispatcherProvider
import account.domain.SubscriptionRepository
import account.domain.UserSettingsSource
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger
import app.navigation.fragment.Router
import app.prefs.SignInFlow
import session.SubscriptionOptionsFooterDelegate as FooterDelegate
import app.premium.ui.PremiumStatusDialogFactory as StatusDialogMapper
import app.premium.ui.PremiumStatusDialogFactory.StatusDialogType
import app.subscription.SubscriptionOption
import app.subscription.UserSubscription
import app.transition.Action
import app.viewmodel.BaseViewModel
import app.viewmodel.StateMapper

internal class PremiumPromoViewModel(
    mapper: StateMapper<DomainState, UiState>,
    private val router: Router,
    private val subscriptionPurchaseInteractor: SignInFlow,
    private val subscriptionsInteractor: SubscriptionRepository,
    private val footerDelegate: FooterDelegate,
    private val statusDialogMapper: StatusDialogMapper,
    private val bottomDialog: BottomDialog,
    commonPremiumInteractor: UserSettingsSource,
) : BaseViewModel<DomainState, UiState, PremiumPromoEvent>(mapper) {

    /**
     * Ensures the screen result is handed to the router only once.
     */
    private val resultEmitted = AtomicBoolean(false)

    init {
        // Every emission replaces the product list and resets the selection to its first entry, so
        // a new emission also overrides an option the user picked. A null value gives an empty
        // list and no selection.
        collectInScope(subscriptionsInteractor.observeUserProducts()) { state ->
            updateState {
                copy(
                    subscriptions = state.value.orEmpty(),
                    selectedOption = state.value?.firstOrNull(),
                )
            }
        }

        collectInScope(commonPremiumInteractor.observeCurrentUser()) { userInfo ->
            updateState {
                copy(premiumInfo = userInfo.value)
            }
        }
    }

    /**
     * localeLanguage stays "ru" until a LocaleChanged event replaces it.
     */
    override fun createInitialState(): DomainState = DomainState(
        subscriptions = emptyList(),
        selectedOption = null,
        submitInProgress = false,
        premiumInfo = null,
        localeLanguage = "ru",
    )

    /**
     * Every event, including the non-suspending ones, is handled inside launchTillClear, which
     * lets the suspending submit and restore handlers be called from here.
     */
    override fun onUiEvent(event: PremiumPromoEvent) {
        launchTillClear {
            when (event) {
                is PremiumPromoEvent.CloseClick -> navigateToMainScreen()
                is PremiumPromoEvent.SubmitButtonClick -> handleSubmitButtonClicked()
                is PremiumPromoEvent.SubscriptionOptionSelected -> handleSubscriptionOptionSelected(event.product)
                is PremiumPromoEvent.PrivacyPolicyClicked -> footerDelegate.handlePrivacyLinkClicked()
                is PremiumPromoEvent.UserAgreementClicked -> footerDelegate.handleAgreementLinkClicked()
                is PremiumPromoEvent.RestoreSubscriptionClicked -> handleRestoreSubscriptionClicked()
                is PremiumPromoEvent.StatusDialogButtonClicked -> handleStatusDialogAction(event.type)
                is PremiumPromoEvent.RestoreSubscriptionMoreClicked -> footerDelegate.handleRestorePurchaseMoreClicked()
                is PremiumPromoEvent.LocaleChanged -> {
                    updateState { copy(localeLanguage = event.locale) }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared. If a Success result was already sent from the status dialog,
        // resultEmitted is true and this Cancelled result is skipped.
        navigateOnce(PremiumPromoResult.Cancelled)
    }

    private fun navigateOnce(result: PremiumPromoResult) {
        // Checks the flag first and sets it only after the router call, so the flag is marked only
        // once a result has been handed over.
        if (!resultEmitted.get()) {
            router.sendResult(result)
            resultEmitted.compareAndSet(false, true)
        }
    }

    /**
     * Close only navigates back. The Cancelled result is sent later from onCleared.
     */
    private fun navigateToMainScreen() {
        router.navigate(Action.Back)
    }

    private suspend fun handleRestoreSubscriptionClicked() {
        updateState { copy(submitInProgress = true) }

        // Cancelled changes nothing and Failed is only logged. On success, the fetched
        // subscriptions decide which status dialog is shown.
        val result = footerDelegate.awaitPurchaseState()
        when (result) {
            is SignInFlow.SignInResult.Cancelled -> Unit
            is SignInFlow.SignInResult.Failed -> onPurchaseOperationFailure(result.error)
            is SignInFlow.SignInResult.Succeeded -> {
                subscriptionsInteractor.fetchUserSubscriptions()
                    .onSuccess { result -> onSubscriptionsRestoreSuccess(result) }
                    .onFailure(::onPurchaseOperationFailure)
            }
        }
        // Reached after all three branches because fetchUserSubscriptions reports failure through
        // its Result instead of throwing.
        updateState { copy(submitInProgress = false) }
    }

    private fun handleStatusDialogAction(type: StatusDialogType) {
        // All open dialogs are dismissed first. Only the success and restored types then send
        // Success and go back, while types such as NOTHING_TO_RESTORE just close the dialog.
        bottomDialog.dismissAll()
        when (type) {
            StatusDialogType.SUBSCRIPTION_SUCCESS,
            StatusDialogType.PURCHASES_RESTORED -> navigateOnce(PremiumPromoResult.Success).also {
                router.navigate(Action.Back)
            }
            else -> Unit
        }
    }

    private suspend fun handleSubmitButtonClicked() {
        // With no option selected the handler returns before submitInProgress is set, so the click
        // has no visible effect.
        val selectedProduct = stateValue.selectedOption ?: return

        updateState { copy(submitInProgress = true) }

        when (val signInResult = subscriptionPurchaseInteractor.signIn(selectedProduct.id)) {
            is SignInFlow.SignInResult.Cancelled -> Unit
            is SignInFlow.SignInResult.Failed -> {
                onPurchaseOperationFailure(signInResult.error)
            }

            is SignInFlow.SignInResult.Succeeded -> {
                // Waits two seconds before fetching the updated subscriptions.
                withContext(DispatcherProvider.io) {
                    // Running the wait under withContext suspends only this coroutine, and
                    // submitInProgress stays true for the full two seconds.
                    delay(2_000)
                }

                // The fetched list itself is not used. Only whether the fetch succeeded decides if
                // the success dialog is shown.
                subscriptionsInteractor.fetchUserSubscriptions()
                    .onSuccess { showSubscriptionSuccess() }
                    .onFailure(::onPurchaseOperationFailure)
            }
        }
        updateState { copy(submitInProgress = false) }
    }

    private fun handleSubscriptionOptionSelected(product: SubscriptionOption) {
        launchTillClear {
            updateState { copy(selectedOption = product) }
        }
    }

    private fun onPurchaseOperationFailure(error: Throwable) {
        // Failures are logged with an empty message and nothing is shown to the user. The caller
        // still resets submitInProgress afterwards.
        Logger.error(error, "")
    }

    private fun showSubscriptionSuccess() {
        val state = statusDialogMapper.buildDialog(StatusDialogType.SUBSCRIPTION_SUCCESS)
        bottomDialog.show(state)
    }

    private fun onSubscriptionsRestoreSuccess(result: List<UserSubscription>) {
        // For example, an empty list gives NOTHING_TO_RESTORE, and one restored subscription gives
        // PURCHASES_RESTORED, whose button later sends Success.
        val type = if (result.isEmpty()) {
            StatusDialogType.NOTHING_TO_RESTORE
        } else {
            StatusDialogType.PURCHASES_RESTORED
        }
        val state = statusDialogMapper.buildDialog(type)
        bottomDialog.show(state)
    }
}
