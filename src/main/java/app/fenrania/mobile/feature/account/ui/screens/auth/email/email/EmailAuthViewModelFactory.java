/*
 * Builds the e-mail sign-in view model for dagger. create keeps the five providers and returns a
 * lambda factory. Each get() on that factory reads every provider again and constructs a new
 * EnterEmailViewModel from their values, mapper first and configuration last.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.email;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.auth.flow.AuthInteractor;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract;
import app.navigation.fragment.Router;
import app.viewmodel.StateMapper;
import auth3.Authenticator;

/** The e-mail sign-in screen's view model factory. */
public final class EmailAuthViewModelFactory {
    private EmailAuthViewModelFactory() {
    }

    public static Factory<EnterEmailViewModel> create(Provider<StateMapper<EmailScreenContract.DomainState, EmailScreenContract.UiState>> mapper,
            Provider<Authenticator> authenticator, Provider<AuthInteractor> authFlow, Provider<Router> router,
            Provider<EmailAuthContract.Configuration> configuration) {
        return () -> new EnterEmailViewModel(mapper.get(), authenticator.get(), authFlow.get(), router.get(), configuration.get());
    }
}
