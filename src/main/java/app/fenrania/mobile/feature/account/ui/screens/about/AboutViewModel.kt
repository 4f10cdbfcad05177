/*
 * Keeps the About screen's state and turns its UI events into router commands. The initial state
 * shows the app version and marks the links config as loading. On creation, emissions from the
 * settings source replace that config. Social and row clicks read URLs or the feedback address
 * from the current config and are ignored while it has no value. The presenter is handed to the
 * base class.
 */
package app.fenrania.mobile.feature.account.ui.screens.about

import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.AboutPresenter
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.UiEvent
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.UiState
import appinfo.AppInfo
import app.fenrania.mobile.feature.account.ui.screens.DetailedRowItem
import app.banner.ui.ShareOptionsAdapter.Model.ShareTarget
import app.settings.LinksConfig
import data.LoadState
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import data.config.DataSourceSet
import app.transition.Action
import app.viewmodel.BaseViewModel
import app.fenrania.mobile.feature.account.ui.screens.*

internal class AboutViewModel(
    mapper: AboutPresenter,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val settingsInteractor: DataSourceSet,
    private val router: Router,
    private val appInfo: AppInfo
) : BaseViewModel<DomainState, UiState, UiEvent>(mapper) {

    // The version reads as versionName followed by the build number in parentheses, for example
    // "2.3.1 (415)".
    override fun createInitialState(): DomainState {
        return DomainState(
            config = LoadState(loading = true),
            appVersion = "${appInfo.versionName} (${appInfo.buildNumber})"
        )
    }

    override fun onUiEvent(event: UiEvent) {
        when(event) {
            is UiEvent.BackClick -> router.execute(Action.BackCommand)
            is UiEvent.SocialNetworkClick -> handleSocialClick(event.network)
            is UiEvent.CellClick -> handleListClick(event.model)
        }
    }

    override fun onCreated() {
        super.onCreated()
        // The config subscription starts only after the base class has finished its own creation
        // steps.
        initAboutAppConfig()
    }

    private fun openUrl(url: String) {
        // Both open helpers take a destination from the factory and send it through the router
        // wrapped in NavigateCommand.
        val configuration = externalDestinationCommandsFactory.openInCustomTab(url)
        router.execute(Action.NavigateCommand(configuration))
    }

    private fun openFeedback(email: String) {
        val configuration = externalDestinationCommandsFactory.composeEmail(address = email)
        router.execute(Action.NavigateCommand(configuration))
    }

    private fun handleListClick(item: DetailedRowItem) {
        // A click made while the config is still loading, or has no value, is dropped without any
        // navigation.
        val config = currentState.config.value ?: return
        // Rows are matched by string id, and any id not listed here does nothing.
        when(item.listId) {
            "LIST_ID_FEEDBACK" -> openFeedback(config.emailFeedbackUrl)
            "LIST_ID_PRIVACY_POLICY" -> openUrl(config.privacyUrl)
            "LIST_ID_TERMS" -> openUrl(config.termsUrl)
        }
    }

    private fun handleSocialClick(network: ShareTarget) {
        val config = currentState.config.value ?: return

        // Only VK, Instagram and Telegram have URLs, so any other share target returns before
        // openUrl.
        val url = when(network) {
            ShareTarget.VK -> config.vkUrl
            ShareTarget.INSTAGRAM -> config.instagramUrl
            ShareTarget.TELEGRAM -> config.telegramUrl
            else -> return
        }
        openUrl(url)
    }

    private fun initAboutAppConfig() {
        // Each emission, including a new loading one, replaces the whole config field in state.
        settingsInteractor.details.collectInIoScope { linksConfig: LoadState<LinksConfig> ->
            setState {
                copy(config = linksConfig)
            }
        }
    }
}
