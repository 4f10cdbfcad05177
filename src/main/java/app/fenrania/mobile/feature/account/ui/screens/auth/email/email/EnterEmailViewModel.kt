/*
 * Drives the enter-email step of email sign-in: onUiEvent turns each UI event into an email text
 * update, back navigation, an email code request, or a Facebook, Google or VK sign-in through the
 * auth interactor. A code request reads the email from state, sets the in-progress flag around the
 * authenticator call, and on a SENT status opens the confirmation screen with the email and this
 * flow's configuration. Failures and timeouts become an EmailError in state. The isActive flag is
 * cleared on social sign-in success or on moving to confirmation, and it decides whether onCleared
 * reports a Cancelled result to the router.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.email

import app.auth.AuthAction
import app.auth.EmailAuthResult as AuthFlowResult
import auth3.Authenticator
import app.auth.flow.AuthInteractor
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.auth.result.EmailCodeRequestResult
import app.auth.result.EmailCodeStatus
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract.EmailError
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract.ScreenEvent
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract.UiState
import app.navigation.fragment.Router
import app.transition.Action
import app.viewmodel.BaseViewModel
import app.viewmodel.StateMapper
import retrofit2.HttpException

class EnterEmailViewModel(
    stateMapper: StateMapper<DomainState, UiState>,
    private val authenticator: Authenticator,
    private val authInteractor: AuthInteractor,
    private val router: Router,
    private val configuration: EmailAuthContract.Configuration
) : BaseViewModel<DomainState, UiState, ScreenEvent>(stateMapper) {

    /**
     * Stays true until this screen hands off, either with a Success result or by moving to
     * confirmation; while it is true, clearing the view model counts as cancellation.
     */
    private var isActive: Boolean = true

    override fun createInitialState(): DomainState {
        return DomainState(
            email = "",
            emailSubmitInProgress = false,
            showAlternativeAuthMethods = configuration.useCase == AuthAction.AUTHORIZE,
            emailError = null,
            emailSubmitSuccess = false
        )
    }

    override fun onUiEvent(event: ScreenEvent) {
        launchTillClear {
            when (event) {
                is ScreenEvent.EmailChanged -> setEmail(event.text)
                is ScreenEvent.NavigationIconClick -> navigateBack()
                is ScreenEvent.SubmitButtonClick -> handleSubmitButtonClick()

                is ScreenEvent.FacebookAuthClick -> authorizeWithFacebook()
                is ScreenEvent.GoogleAuthClick -> authorizeWithGoogle()
                is ScreenEvent.VkAuthClick -> authorizeWithVk()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Without this check, a Cancelled result would also be set after a Success result or a
        // move to confirmation.
        if (isActive) {
            router.setResult(AuthFlowResult.Cancelled)
        }
    }

    private suspend fun authorizeWithFacebook() {
        authorizeUsing(method = AuthMethod.FACEBOOK)
    }

    private suspend fun authorizeWithGoogle() {
        authorizeUsing(method = AuthMethod.GOOGLE)
    }

    private suspend fun authorizeWithVk() {
        authorizeUsing(method = AuthMethod.VK)
    }

    private suspend fun authorizeUsing(method: AuthMethod) {
        // A cancelled social sign-in leaves state as it was, so no error is shown.
        when (val result = authInteractor.authorizeUsing(method)) {
            is AuthResult.Cancelled -> {}
            is AuthResult.Error -> {
                updateState { copy(emailError = EmailError.UNKNOWN) }
            }
            is AuthResult.Success -> {
                isActive = false
                router.setResult(AuthFlowResult.Success(result.userId))
            }
        }
    }

    private fun setEmail(email: String) {
        updateState { copy(email = email) }
    }

    private fun navigateBack() {
        router.navigate(Action.Back)
    }

    private fun handleSubmitButtonClick() {
        runSingleTask(TASK_ID_REQUEST_CODE) {
            updateState { copy(emailSubmitInProgress = true) }
            // The request uses the email held in state when the task runs, not a value passed with
            // the click.
            val email = stateValue.email
            val result = authenticator.requestEmailCode(email)
            // The in-progress flag is cleared before either outcome is handled, so it also resets
            // on failure.
            updateState { copy(emailSubmitInProgress = false) }
            result.onSuccess { result -> handleAuthStatus(result) }
                .onFailure { error -> handleError(error) }
        }
    }

    private fun handleError(e: Throwable) {
        updateState {
            // Only an HTTP 422 maps to INCORRECT_EMAIL. For example, an HttpException with code
            // 500, or any non-HTTP throwable, gives UNKNOWN.
            copy(emailError = if (e is HttpException && e.code() == 422) EmailError.INCORRECT_EMAIL else EmailError.UNKNOWN)
        }
    }

    private fun handleAuthStatus(result: EmailCodeRequestResult) {
        // Statuses other than SENT and TIMEOUT leave state unchanged.
        when (result.status) {
            EmailCodeStatus.SENT -> {
                updateState { copy(emailSubmitSuccess = true) }
                navigateToConfirmation(stateValue.email)
            }
            EmailCodeStatus.TIMEOUT -> {
                updateState { copy(emailError = EmailError.CODE_TIMEOUT) }
            }
            else -> {
            }
        }
    }

    private fun navigateToConfirmation(email: String) {
        val subscreenConfiguration =
            ConfirmAuthContract.Configuration(email = email, authConfiguration = configuration)
        val destination = ConfirmAuthContract.destination(subscreenConfiguration)
        // This is set before navigating, so the later onCleared does not report Cancelled for a
        // flow that continues on the confirmation screen.
        isActive = false
        router.navigate(Action.NavigateCommand(screen = destination))
    }

    companion object {
        private const val TASK_ID_REQUEST_CODE = "TASK_ID_REQUEST_CODE"
    }
}
