/*
 * Opens external pages when footer links are tapped on a subscription screen, using URLs from the
 * first fully loaded settings details, and exposes a silent sign-in call for purchase state. Each
 * link handler waits on the same details flow, then sends a navigation command through the router.
 */
package session

import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.prefs.SignInFlow
import app.transition.Action.NavigateCommand
import data.config.DataSourceSet
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull

internal class SubscriptionOptionsFooterDelegate(
    private val settingsInteractor: DataSourceSet,
    private val router: Router,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val subscriptionPurchaseInteractor:SignInFlow,
) {

    suspend fun handleAgreementLinkClicked() {
        // Loading emissions are skipped; if the flow ends with no loaded emission, or that
        // emission's value is null, nothing is opened.
        val details = settingsInteractor.details.filter { !it.isLoading }.firstOrNull()?.value
        details?.let { router.execute(NavigateCommand(externalDestinationCommandsFactory.getViewUrlCommand(it.termsUrl))) }
    }

    suspend fun handlePrivacyLinkClicked() {
        val details = settingsInteractor.details.filter { !it.isLoading }.firstOrNull()?.value
        details?.let {
            router.execute(
                NavigateCommand(
                    externalDestinationCommandsFactory.getViewUrlCommand(details.privacyUrl)
                )
            )
        }
    }

    /**
     * Suspends until the silent sign-in finishes and returns its result unchanged.
     */
    suspend fun awaitPurchaseState(): SignInFlow.SignInResult = subscriptionPurchaseInteractor.signInSilently()

    suspend fun handleRestorePurchaseMoreClicked() {
        settingsInteractor.details.filter { !it.isLoading }.firstOrNull()?.value
            ?.let {
                router.execute(
                    NavigateCommand(externalDestinationCommandsFactory.getViewUrlCommand(it.faqUrl))
                )
            }
    }
}
