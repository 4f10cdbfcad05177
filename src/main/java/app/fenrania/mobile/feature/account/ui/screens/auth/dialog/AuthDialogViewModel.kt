/*
 * Turns the auth dialog's UI events into sign-in attempts, link navigation and completion updates,
 * and reports at most one AuthDialogResult to the router. The initial domain state takes its
 * variant from the configuration. Later changes go through updateState and reach the UI through
 * the injected StateMapper. The navigationSent flag stops onCleared from sending Cancelled after a
 * sign-in attempt has already reported a result. Link clicks first wait for the settings source to
 * deliver a config before navigating.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.dialog

import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogContract.Configuration
import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogContract.AuthDialogEvent as Event
import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogContract.UiState
import app.auth.flow.AuthInteractor
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.banner.ui.SignInOptionsAdapter.SignInModel
import app.dialog.state.DialogState.AuthDialog.AuthDialogResult
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.settings.LinksConfig
import app.transition.Action
import app.viewmodel.BaseViewModel
import app.viewmodel.StateMapper
import app.text.Clause
import data.config.DataSourceSet
import display.MessageDisplayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import java.util.concurrent.atomic.AtomicBoolean

internal class AuthDialogViewModel(
    private val configuration: Configuration,
    private val authInteractor: AuthInteractor,
    private val messageDisplayer: MessageDisplayer,
    private val settingsInteractor: DataSourceSet,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val router: Router,
    stateMapper: StateMapper<DomainState, UiState>
) : BaseViewModel<DomainState, UiState, Event>(stateMapper) {

    /**
     * This flag is set once a result is sent and is never reset, so the first result sent stands
     * for the view model's lifetime.
     */
    private var navigationSent = AtomicBoolean(false)

    override fun createInitialState() = DomainState(
        variant = configuration.variant
    )

    /**
     * Each event runs inside launchTillClear. The auth-method and later-click handlers start one
     * more coroutine and return its Job. PrivacyLinkClick reaches openUserAgreement, which opens
     * linksConfig.privacyUrl. AgreementLinkClick reaches openPrivacyPolicy, which opens termsUrl.
     */
    override fun onUiEvent(event: Event) {
        launchTillClear {
            when (event) {
                is Event.AuthMethodClick -> handleAuthMethodClick(event.method)
                is Event.PrivacyLinkClick -> openUserAgreement()
                is Event.AgreementLinkClick -> openPrivacyPolicy()
                is Event.SignInLaterClick -> handleSignInLaterClick()
            }
        }
    }

    /**
     * If no result was sent earlier, the router receives Cancelled here. This covers the "later"
     * path, which sends nothing itself, and an error path with no retry.
     */
    override fun onCleared() {
        super.onCleared()
        sendNavigationOnce(AuthDialogResult.Cancelled)
    }

    // Hands the dialog result to the router at most once
    private fun sendNavigationOnce(result: AuthDialogResult) {
        if (!navigationSent.get()) {
            router.sendResult(result)
            navigationSent.compareAndSet(false, true)
        }
    }


    /**
     * The when is used as an expression, so it must cover every Provider value.
     */
    private fun toAuthMethod(provider: SignInModel.Provider): AuthMethod {
        return when (provider) {
            SignInModel.Provider.VK -> AuthMethod.VK
            SignInModel.Provider.GOOGLE -> AuthMethod.GOOGLE
            SignInModel.Provider.EMAIL -> AuthMethod.EMAIL
            SignInModel.Provider.FACEBOOK -> AuthMethod.FACEBOOK
            SignInModel.Provider.APPLE -> AuthMethod.APPLE
        }
    }

    private fun handleAuthMethodClick(provider: SignInModel.Provider): Job = launchTillClear {
        val authMethod = toAuthMethod(provider)
        // The call suspends until the interactor returns a Cancelled, Success or Error result.
        val result = authInteractor.authorizeUsing(authMethod)
        when (result) {
            is AuthResult.Cancelled -> sendNavigationOnce(
                result = AuthDialogResult.Cancelled
            )

            is AuthResult.Success -> {
                sendNavigationOnce(
                    result = AuthDialogResult.Success
                )
                // actionCompleted is set only after the Success result has been handed to the
                // router.
                updateState { copy(actionCompleted = true) }
                // Only email sign-in also pops two navigation levels; the other providers leave
                // the back stack alone.
                if (provider == SignInModel.Provider.EMAIL) {
                    router.execute(Action.PopLevels(2))
                }
            }

            is AuthResult.Error -> messageDisplayer.showText(result.error?.let { Clause.TextClause(it) })
        }
    }

    private suspend fun openPrivacyPolicy() = withLinksConfig { linksConfig ->
        val screenNavigationData = externalDestinationCommandsFactory.getCustomTabDestination(linksConfig.termsUrl)
        router.execute(Action.NavigateCommand(screenNavigationData))
    }

    private suspend fun openUserAgreement() = withLinksConfig { linksConfig ->
        val screenNavigationData = externalDestinationCommandsFactory.getCustomTabDestination(linksConfig.privacyUrl)
        router.execute(Action.NavigateCommand(screenNavigationData))
    }

    /**
     * This handler only marks the action as completed and sends no result, so Cancelled is
     * reported later by onCleared.
     */
    private fun handleSignInLaterClick(): Job = launchTillClear {
        updateState { copy(actionCompleted = true) }
    }

    // Waits until the settings are loaded or failed; the callback runs only when a config is present
    private suspend fun withLinksConfig(callback: (LinksConfig) -> Unit) {
        // first suspends until an emission carries either a value or an error. When it carries an
        // error and no value, the early return skips the callback, so no navigation happens.
        val detailsResult = settingsInteractor.details
            .first { it.value != null || it.error != null }

        val settings = detailsResult.value ?: return
        callback(settings)
    }

}
