/*
 * Produces AuthDialogViewModel instances through Dagger's Factory interface. Seven providers are
 * captured at construction. Each get() pulls one value from every provider and forwards them to
 * newInstance, which calls the view model constructor. The static create mirrors the constructor,
 * and newInstance builds the view model from objects that are already resolved, without providers.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.dialog;

import app.auth.flow.AuthInteractor;

import data.config.DataSourceSet;

import javax.inject.Provider;

import dagger.internal.Factory;

import display.MessageDisplayer;

import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;

import app.viewmodel.StateMapper;

public final class AuthDialogViewModelFactory implements Factory<AuthDialogViewModel> {
    private final Provider<DataSourceSet> analyticsProvider;
    /**
     * Field names do not follow the held types: navigatorProvider yields the AuthInteractor,
     * sessionProvider the MessageDisplayer, stateStoreProvider the Router and
     * userRepositoryProvider the state mapper.
     */
    private final Provider<AuthDialogContract.Configuration> configurationProvider;
    private final Provider<AuthInteractor> navigatorProvider;
    private final Provider<ExternalDestinationCommandsFactory> resourcesProvider;
    private final Provider<MessageDisplayer> sessionProvider;
    private final Provider<Router> stateStoreProvider;
    private final Provider<StateMapper<AuthDialogContract.DomainState, AuthDialogContract.UiState>> userRepositoryProvider;

    /**
     * The dialog configuration is the first parameter and the state mapper is the last. Providers
     * must be passed in this order, because get() relies on it.
     */
    public AuthDialogViewModelFactory(Provider<AuthDialogContract.Configuration> configurationProvider, Provider<AuthInteractor> navigatorProvider, Provider<MessageDisplayer> sessionProvider, Provider<DataSourceSet> analyticsProvider, Provider<ExternalDestinationCommandsFactory> resourcesProvider, Provider<Router> stateStoreProvider, Provider<StateMapper<AuthDialogContract.DomainState, AuthDialogContract.UiState>> userRepositoryProvider) {
        this.configurationProvider = configurationProvider;
        this.navigatorProvider = navigatorProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourcesProvider = resourcesProvider;
        this.stateStoreProvider = stateStoreProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static AuthDialogViewModelFactory create(Provider<AuthDialogContract.Configuration> configurationProvider, Provider<AuthInteractor> navigatorProvider, Provider<MessageDisplayer> sessionProvider, Provider<DataSourceSet> analyticsProvider, Provider<ExternalDestinationCommandsFactory> resourcesProvider, Provider<Router> stateStoreProvider, Provider<StateMapper<AuthDialogContract.DomainState, AuthDialogContract.UiState>> userRepositoryProvider) {
        return new AuthDialogViewModelFactory(configurationProvider, navigatorProvider, sessionProvider, analyticsProvider, resourcesProvider, stateStoreProvider, userRepositoryProvider);
    }

    /**
     * The seven arguments reach the AuthDialogViewModel constructor in the order received, with no
     * checks or conversion in between.
     */
    public static AuthDialogViewModel newInstance(AuthDialogContract.Configuration configuration, AuthInteractor authInteractor, MessageDisplayer messageDisplayer, DataSourceSet dataSourceSet, ExternalDestinationCommandsFactory externalDestinationCommandsFactory, Router router, StateMapper<AuthDialogContract.DomainState, AuthDialogContract.UiState> stateMapper) {
        return new AuthDialogViewModel(configuration, authInteractor, messageDisplayer, dataSourceSet, externalDestinationCommandsFactory, router, stateMapper);
    }

    @Override
    public AuthDialogViewModel get() {
        // Every call resolves all seven providers from left to right, starting with the
        // configuration, so each view model gets the configuration that provider returns at that
        // moment. If any provider throws, no view model is built.
        return newInstance(this.configurationProvider.get(), this.navigatorProvider.get(), this.sessionProvider.get(), this.analyticsProvider.get(), this.resourcesProvider.get(), this.stateStoreProvider.get(), this.userRepositoryProvider.get());
    }
}
