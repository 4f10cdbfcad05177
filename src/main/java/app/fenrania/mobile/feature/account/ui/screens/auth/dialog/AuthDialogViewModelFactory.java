package app.fenrania.mobile.feature.account.ui.screens.auth.dialog;

import app.auth.flow.AuthInteractor;

import data.config.DataSourceSet;

import hj.a_2;

import li.d_2;

import message.MessageDisplayer;

import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;

import app.viewmodel.StateMapper;

/**
 * Builds an AuthDialogViewModel from seven providers, resolved again on every get call.
 */
public final class AuthDialogViewModelFactory implements d_2<AuthDialogViewModel> {
    private final a_2<DataSourceSet> analyticsProvider;
    /**
     * The Configuration comes from a provider too, so the caller must bind it before get is
     * invoked.
     */
    private final a_2<AuthDialogContract.Configuration> configurationProvider;
    private final a_2<AuthInteractor> navigatorProvider;
    private final a_2<ExternalDestinationCommandsFactory> resourcesProvider;
    private final a_2<MessageDisplayer> sessionProvider;
    /**
     * Names and types diverge: stateStoreProvider supplies the Router, and userRepositoryProvider
     * supplies the StateMapper.
     */
    private final a_2<Router> stateStoreProvider;
    private final a_2<StateMapper<AuthDialogContract.DomainState, AuthDialogContract.UiState>> userRepositoryProvider;

    /**
     * Parameter order: configuration, auth interactor, message displayer, data source set,
     * external destination factory, router, state mapper. Every other method mirrors this order.
     */
    public AuthDialogViewModelFactory(a_2<AuthDialogContract.Configuration> configurationProvider, a_2<AuthInteractor> navigatorProvider, a_2<MessageDisplayer> sessionProvider, a_2<DataSourceSet> analyticsProvider, a_2<ExternalDestinationCommandsFactory> resourcesProvider, a_2<Router> stateStoreProvider, a_2<StateMapper<AuthDialogContract.DomainState, AuthDialogContract.UiState>> userRepositoryProvider) {
        this.configurationProvider = configurationProvider;
        this.navigatorProvider = navigatorProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourcesProvider = resourcesProvider;
        this.stateStoreProvider = stateStoreProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static AuthDialogViewModelFactory create(a_2<AuthDialogContract.Configuration> configurationProvider, a_2<AuthInteractor> navigatorProvider, a_2<MessageDisplayer> sessionProvider, a_2<DataSourceSet> analyticsProvider, a_2<ExternalDestinationCommandsFactory> resourcesProvider, a_2<Router> stateStoreProvider, a_2<StateMapper<AuthDialogContract.DomainState, AuthDialogContract.UiState>> userRepositoryProvider) {
        return new AuthDialogViewModelFactory(configurationProvider, navigatorProvider, sessionProvider, analyticsProvider, resourcesProvider, stateStoreProvider, userRepositoryProvider);
    }

    /**
     * A straight positional pass-through to the AuthDialogViewModel constructor.
     */
    public static AuthDialogViewModel newInstance(AuthDialogContract.Configuration configuration, AuthInteractor authInteractor, MessageDisplayer messageDisplayer, DataSourceSet dataSourceSet, ExternalDestinationCommandsFactory externalDestinationCommandsFactory, Router router, StateMapper<AuthDialogContract.DomainState, AuthDialogContract.UiState> stateMapper) {
        return new AuthDialogViewModel(configuration, authInteractor, messageDisplayer, dataSourceSet, externalDestinationCommandsFactory, router, stateMapper);
    }

    @Override
    public AuthDialogViewModel get() {
        // Each provider is read once per call, in constructor order.
        return newInstance(this.configurationProvider.get(), this.navigatorProvider.get(), this.sessionProvider.get(), this.analyticsProvider.get(), this.resourcesProvider.get(), this.stateStoreProvider.get(), this.userRepositoryProvider.get());
    }
}
