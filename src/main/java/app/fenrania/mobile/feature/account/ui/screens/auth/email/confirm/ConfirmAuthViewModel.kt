/*
 * Drives the email code confirmation screen. It keeps the entered code, a resend countdown and
 * progress flags in DomainState, and turns UI events into state changes or authenticator calls. A
 * state collector started in init submits the code by itself once it reaches six characters.
 * Submission either authorizes or links the email, depending on the configured action. Successes
 * go back through the router, HTTP 400 failures mark the code as wrong, and a one-second ticker
 * counts the resend delay down, restarting from 59 after each successful resend.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm

import display.show
import app.auth.AuthAction
import app.auth.EmailAuthResult as AuthResult
import app.auth.result.LinkStatus
import auth3.Authenticator
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmDialogItems as ListItem
import app.flow.DispatcherProvider as AppDispatchers
import app.flow.JobSlot
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract.Configuration
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract.ConfirmAuthEvent
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract.UiState
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.navigation.fragment.Router
import app.resources.R.string as Strings
import spacing.Box
import spacing.BoxColor
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmTexts as TextLocalisedClause
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmPalette as Palette
import app.transition.Action
import display.MessageDisplayer
import app.ui.ext.dp
import app.viewmodel.BaseViewModel
import app.viewmodel.StateMapper
import app.fenrania.mobile.feature.reader.ui.withHorizontalMargin
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.receiveAsFlow
import retrofit2.HttpException
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.seconds

class ConfirmAuthViewModel(
    stateMapper: StateMapper<DomainState, UiState>,
    private val configuration: Configuration,
    private val authenticator: Authenticator,
    private val router: Router,
    private val messageDisplayer: MessageDisplayer,
    private val bottomDialog: BottomDialog
) : BaseViewModel<DomainState, UiState, ConfirmAuthEvent>(stateMapper) {

    /**
     * Holds the countdown job, so restarting the countdown after a resend and stopping it at zero
     * both go through this one slot.
     */
    private val taskRunner = JobSlot()
    /**
     * Remembers the last six-character code that was auto-submitted, so later state emissions
     * carrying the same code do not submit it again.
     */
    private val lastSubmittedCodeRef = AtomicReference<String?>(null)

    init {
        // The countdown starts at once, so resending stays disabled for the first 59 seconds of
        // the screen.
        scheduleResendAvailableTask()
        // Because && short-circuits, getAndSet only records codes of length 6. Typing "123456"
        // submits, and unrelated state updates with that code do not. Editing to "123457" submits
        // again. Manual submit clicks never update the reference.
        collectInScope(state) { state ->
            if (state.code.length == 6 && state.code != lastSubmittedCodeRef.getAndSet(state.code)) {
                handleSubmitButtonClick()
            }
        }
    }

    override fun createInitialState(): DomainState {
        // The 59-second start here matches the reset applied after a successful resend.
        return DomainState(
            code = "",
            showCodeError = false,
            email = configuration.email,
            canResendCode = false,
            canResendAfterSeconds = 59,
            authInProgress = false,
            authSuccess = false,
            resendCodeInProgress = false
        )
    }

    override fun onUiEvent(event: ConfirmAuthEvent) {
        launchTillClear {
            when (event) {
                is ConfirmAuthEvent.CodeEntered -> updateCodeValue(event.code)
                is ConfirmAuthEvent.NavigationIconClick -> navigateBack()
                is ConfirmAuthEvent.RefreshCodeClick -> handleRefreshCodeClick()
                is ConfirmAuthEvent.SubmitButtonClick -> handleSubmitButtonClick()
            }
        }
    }

    private fun navigateBack() {
        router.navigate(Action.Navigation.Back)
    }

    private suspend fun authorizeViaEmail(email: String, code: String) {
        authenticator.authorize(
            credentials = EmailCredentials(
                email = email,
                code = code,
            )
        ).onSuccess { auth ->
            setState { copy(authSuccess = true) }
            // Only the success path sets a router result, carrying the authorized user's id.
            router.setResult(AuthResult.Success(auth.userId))
        }.onFailure { e ->
            handleError(e)
        }
    }

    private fun updateCodeValue(code: String) {
        setState { copy(code = code) }
    }

    private fun handleError(e: Throwable) {
        when {
            // A 400 response is treated as a wrong code and shown inline, while every other
            // failure goes to the message displayer.
            e is HttpException && e.code() == 400 -> setState {
                copy(showCodeError = true)
            }

            else -> messageDisplayer.show(message = e.message)
        }
    }

    private fun handleRefreshCodeClick() {
        runSingleTask("RESEND_CODE_TASK") {
            setState(ShowResendCodeInProgress)
            val result = authenticator.requestEmailCode(currentState.email)
            // The progress flag is cleared before the result is inspected, so it turns off on both
            // success and failure.
            setState(HideResendCodeInProgress)
            result.onSuccess {
                // A successful resend disables resending again and resets the delay to 59 before
                // the countdown is rescheduled.
                setState {
                    copy(
                        canResendCode = false,
                        canResendAfterSeconds = 59
                    )
                }
                scheduleResendAvailableTask()
            }.onFailure {
                messageDisplayer.show(it.message)
            }
        }
    }

    private fun handleSubmitButtonClick() {
        runSingleTask("SUBMIT_AUTH_TASK") {
            setState(ShowAuthInProgress)
            // Email and code are read once when the task starts, so typing that happens during the
            // request does not change what is sent.
            val email = currentState.email
            val code = currentState.code
            // Actions other than AUTHORIZE and LINK_EMAIL make no call and only toggle the
            // progress flag.
            when (configuration.emailAuthConfiguration.action) {
                AuthAction.AUTHORIZE -> authorizeViaEmail(email = email, code = code)
                AuthAction.LINK_EMAIL -> linkEmail(email = email, code = code)
                else -> Unit
            }
            // This runs after either branch has dealt with its own success or failure.
            setState(HideAuthInProgress)
        }
    }

    private suspend fun linkEmail(email: String, code: String) {
        val result = authenticator.link(EmailCredentials(email = email, code = code))
        result.onSuccess { response ->
            when (response.link.status) {
                // Only a SUCCESS status marks the flow as done and reports the link result. Any
                // other status leaves authSuccess false.
                LinkStatus.SUCCESS -> {
                    setState { copy(authSuccess = true) }
                    router.setResult(AuthResult.LinkAccountSuccess)
                }

                // A conflict sets no router result and instead shows a bottom dialog holding a
                // single centred item.
                LinkStatus.CONFLICT -> {
                    bottomDialog.show(
                        configuration = BottomDialog.Configuration(
                            id = "EmailLinkConflictDialog",
                            items = listOf(
                                ListItem.TrackSelection(
                                    linkUuid = "email-link-conflict",
                                    title = TextLocalisedClause.Resource(
                                        Strings.emailLinkConflict,
                                        BoxColor.ColorAttr(Palette.conflictText)
                                    ),
                                    iconRes = Palette.conflictIcon,
                                    position = ListItem.TrackSelection.Alignment.CENTER_HORIZONTAL,
                                    spacing = Box(marginTop = 4.dp).withHorizontalMargin(20.dp)
                                )
                            ),
                            screenName = "EmailLinkConflictDialog"
                        )
                    )
                }

                else -> Unit
            }
        }.onFailure { error ->
            handleError(error)
        }
    }

    // Counts the resend delay down once per second and stops when resending becomes available.
    private fun scheduleResendAvailableTask() {
        // The ticker is created inside the job handed to taskRunner, so cancelling that job ends
        // the countdown.
        taskRunner.replaceJob {
            val timer = ticker(
                delayMillis = 1.seconds.inWholeMilliseconds,
                context = AppDispatchers.background(),
                mode = TickerMode.FIXED_DELAY
            ).receiveAsFlow()
            collectInScope(timer) {
                // The check runs before the decrement. When the value is 1, it becomes 0 and
                // canResendCode turns true in the same update. Starting from 59, that happens on
                // the 59th tick.
                val isResendAvailable = currentState.canResendAfterSeconds == 1L
                setState {
                    copy(
                        canResendCode = isResendAvailable,
                        canResendAfterSeconds = currentState.canResendAfterSeconds - 1
                    )
                }
                if (isResendAvailable) {
                    // Stopping here keeps the counter from going below zero.
                    taskRunner.cancelJob()
                }
            }
        }
    }

    companion object
}
