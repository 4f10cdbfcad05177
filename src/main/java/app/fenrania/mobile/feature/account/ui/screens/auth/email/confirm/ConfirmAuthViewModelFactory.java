/*
 * Builds ConfirmAuthViewModel objects for Dagger's Factory contract. The constructor keeps six
 * providers, and get() resolves them and passes the values to newInstance, which calls the view
 * model constructor. The static create mirrors the constructor, and newInstance also works with
 * dependencies that are already resolved.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm;

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

import auth3.Authenticator;

import javax.inject.Provider;

import dagger.internal.Factory;

import display.MessageDisplayer;

import app.navigation.fragment.Router;

import app.viewmodel.StateMapper;

public final class ConfirmAuthViewModelFactory implements Factory<ConfirmAuthViewModel> {
    private final Provider<Authenticator> configurationProvider;
    private final Provider<BottomDialog> navigatorProvider;
    private final Provider<ConfirmAuthContract.Configuration> resourcesProvider;
    private final Provider<Router> sessionProvider;
    private final Provider<MessageDisplayer> storeProvider;
    private final Provider<StateMapper<ConfirmAuthContract.DomainState, ConfirmAuthContract.UiState>> userRepositoryProvider;

    /**
     * Unlike the other parameter lists, this one starts with the state mapper provider, stored as
     * userRepositoryProvider, and then takes the configuration. Providers must arrive in this
     * order.
     */
    public ConfirmAuthViewModelFactory(Provider<StateMapper<ConfirmAuthContract.DomainState, ConfirmAuthContract.UiState>> userRepositoryProvider, Provider<ConfirmAuthContract.Configuration> resourcesProvider, Provider<Authenticator> configurationProvider, Provider<Router> sessionProvider, Provider<MessageDisplayer> storeProvider, Provider<BottomDialog> navigatorProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.resourcesProvider = resourcesProvider;
        this.configurationProvider = configurationProvider;
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static ConfirmAuthViewModelFactory create(Provider<StateMapper<ConfirmAuthContract.DomainState, ConfirmAuthContract.UiState>> userRepositoryProvider, Provider<ConfirmAuthContract.Configuration> resourcesProvider, Provider<Authenticator> configurationProvider, Provider<Router> sessionProvider, Provider<MessageDisplayer> storeProvider, Provider<BottomDialog> navigatorProvider) {
        return new ConfirmAuthViewModelFactory(userRepositoryProvider, resourcesProvider, configurationProvider, sessionProvider, storeProvider, navigatorProvider);
    }

    /**
     * Arguments go unchanged to the ConfirmAuthViewModel constructor in the same order: mapper,
     * configuration, authenticator, router, message displayer, bottom dialog.
     */
    public static ConfirmAuthViewModel newInstance(StateMapper<ConfirmAuthContract.DomainState, ConfirmAuthContract.UiState> stateMapper, ConfirmAuthContract.Configuration configuration, Authenticator authenticator, Router router, MessageDisplayer messageDisplayer, BottomDialog bottomDialog) {
        return new ConfirmAuthViewModel(stateMapper, configuration, authenticator, router, messageDisplayer, bottomDialog);
    }

    @Override
    public ConfirmAuthViewModel get() {
        // All six providers are asked for a value on every call, starting with the state mapper.
        // Nothing is cached between calls.
        return newInstance(this.userRepositoryProvider.get(), this.resourcesProvider.get(), this.configurationProvider.get(), this.sessionProvider.get(), this.storeProvider.get(), this.navigatorProvider.get());
    }
}
