/*
 * Creates AdvancedSettingsViewModel objects for Dagger. The constructor stores five providers, and
 * get() resolves them in parameter order and passes the values to newInstance, which calls the
 * view model constructor. The static create wraps the constructor, and the state mapper converts
 * between the screen's domain and UI state types.
 */
package app.fenrania.mobile.feature.account.ui.screens.advanced_settings;

import app.fenrania.mobile.feature.filters.api.FiltersInteractor;

import account.domain.AccountSettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

import display.MessageDisplayer;

import app.navigation.fragment.Router;

import app.viewmodel.StateMapper;

public final class AdvancedSettingsViewModelFactory implements Factory<AdvancedSettingsViewModel> {
    private final Provider<FiltersInteractor> routerProvider;
    private final Provider<StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState>> sessionProvider;
    private final Provider<Router> settingsProvider;
    private final Provider<MessageDisplayer> userRepositoryProvider;
    private final Provider<AccountSettingsRepository> variantProvider;

    /**
     * The account settings repository comes first, and the state mapper provider comes last. Field
     * names do not match the types they hold, so go by each field's declared type.
     */
    public AdvancedSettingsViewModelFactory(Provider<AccountSettingsRepository> variantProvider, Provider<Router> settingsProvider, Provider<MessageDisplayer> userRepositoryProvider, Provider<FiltersInteractor> routerProvider, Provider<StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState>> sessionProvider) {
        this.variantProvider = variantProvider;
        this.settingsProvider = settingsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.routerProvider = routerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static AdvancedSettingsViewModelFactory create(Provider<AccountSettingsRepository> variantProvider, Provider<Router> settingsProvider, Provider<MessageDisplayer> userRepositoryProvider, Provider<FiltersInteractor> routerProvider, Provider<StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState>> sessionProvider) {
        return new AdvancedSettingsViewModelFactory(variantProvider, settingsProvider, userRepositoryProvider, routerProvider, sessionProvider);
    }

    public static AdvancedSettingsViewModel newInstance(AccountSettingsRepository accountSettingsRepository, Router router, MessageDisplayer messageDisplayer, FiltersInteractor filtersInteractor, StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState> stateMapper) {
        return new AdvancedSettingsViewModel(accountSettingsRepository, router, messageDisplayer, filtersInteractor, stateMapper);
    }

    @Override
    public AdvancedSettingsViewModel get() {
        // Each call resolves all five providers again, so repeated calls share dependencies only
        // if those providers return the same object. Argument order matches newInstance exactly.
        return newInstance(this.variantProvider.get(), this.settingsProvider.get(), this.userRepositoryProvider.get(), this.routerProvider.get(), this.sessionProvider.get());
    }
}
