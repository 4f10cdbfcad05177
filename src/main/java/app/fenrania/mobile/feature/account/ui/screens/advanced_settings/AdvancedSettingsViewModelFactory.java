package app.fenrania.mobile.feature.account.ui.screens.advanced_settings;

import app.fenrania.mobile.feature.filters.api.FiltersInteractor;

import account.domain.AccountSettingsRepository;

import hj.a_2;

import li.d_2;

import message.MessageDisplayer;

import app.navigation.fragment.Router;

import app.viewmodel.StateMapper;

/**
 * Builds an AdvancedSettingsViewModel, taking one value from each of five providers on every get
 * call.
 */
public final class AdvancedSettingsViewModelFactory implements d_2<AdvancedSettingsViewModel> {
    /**
     * Field names do not follow their types: routerProvider supplies a FiltersInteractor, while
     * settingsProvider supplies the Router.
     */
    private final a_2<FiltersInteractor> routerProvider;
    private final a_2<StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState>> sessionProvider;
    private final a_2<Router> settingsProvider;
    private final a_2<MessageDisplayer> userRepositoryProvider;
    private final a_2<AccountSettingsRepository> variantProvider;

    /**
     * The constructor order is the repository, router, message displayer, filters interactor, then
     * state mapper; create, newInstance and get all keep this order.
     */
    public AdvancedSettingsViewModelFactory(a_2<AccountSettingsRepository> variantProvider, a_2<Router> settingsProvider, a_2<MessageDisplayer> userRepositoryProvider, a_2<FiltersInteractor> routerProvider, a_2<StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState>> sessionProvider) {
        this.variantProvider = variantProvider;
        this.settingsProvider = settingsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.routerProvider = routerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static AdvancedSettingsViewModelFactory create(a_2<AccountSettingsRepository> variantProvider, a_2<Router> settingsProvider, a_2<MessageDisplayer> userRepositoryProvider, a_2<FiltersInteractor> routerProvider, a_2<StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState>> sessionProvider) {
        return new AdvancedSettingsViewModelFactory(variantProvider, settingsProvider, userRepositoryProvider, routerProvider, sessionProvider);
    }

    /**
     * Passes its arguments unchanged to the view model constructor, in the same order.
     */
    public static AdvancedSettingsViewModel newInstance(AccountSettingsRepository accountSettingsRepository, Router router, MessageDisplayer messageDisplayer, FiltersInteractor filtersInteractor, StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState> stateMapper) {
        return new AdvancedSettingsViewModel(accountSettingsRepository, router, messageDisplayer, filtersInteractor, stateMapper);
    }

    @Override
    public AdvancedSettingsViewModel get() {
        // Queries every provider again on each call, so instance sharing depends on provider
        // scoping.
        return newInstance(this.variantProvider.get(), this.settingsProvider.get(), this.userRepositoryProvider.get(), this.routerProvider.get(), this.sessionProvider.get());
    }
}
