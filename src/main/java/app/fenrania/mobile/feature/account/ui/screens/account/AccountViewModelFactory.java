/*
 * Supplies AccountViewModel objects through Dagger's Factory contract. The constructor keeps
 * thirteen providers, and get() resolves each one and hands the results to newInstance, which
 * forwards them unchanged to the AccountViewModel constructor. The static create is a shortcut for
 * the constructor, and newInstance builds the view model from dependencies that are already
 * resolved.
 */
package app.fenrania.mobile.feature.account.ui.screens.account;

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

import app.auth.flow.AuthInteractor;

import content.interactor.ContentSeriesRepository;

import data.config.DataSourceSet;

import deletedata.DeleteDataDialogFactory;

import account.domain.AccountSettingsRepository;
import account.domain.ContentAccess;
import account.domain.SubscriptionRepository;
import account.domain.SyncRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

import display.MessageDisplayer;

import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;

public final class AccountViewModelFactory implements Factory<AccountViewModel> {
    /**
     * Field names do not match the types they hold; for example, argsProvider supplies the
     * AccountMapper and billingProvider supplies the SyncRepository. The wiring is fixed only by
     * which constructor parameter each field is assigned from.
     */
    private final Provider<AccountContract.AccountMapper> argsProvider;
    private final Provider<SyncRepository> billingProvider;
    private final Provider<BottomDialog> confirmDialogProvider;
    private final Provider<ContentSeriesRepository> featureFlagsProvider;
    private final Provider<DataSourceSet> logAnalyticsEventDispatcherProvider;
    private final Provider<ContentAccess> navigatorProvider;
    private final Provider<ExternalDestinationCommandsFactory> preferencesProvider;
    private final Provider<AuthInteractor> resourcesProvider;
    private final Provider<Router> routerProvider;
    private final Provider<DeleteDataDialogFactory> sessionProvider;
    private final Provider<AccountSettingsRepository> settingsProvider;
    private final Provider<SubscriptionRepository> subscriptionProvider;
    private final Provider<MessageDisplayer> userRepositoryProvider;

    /**
     * Callers must pass the thirteen providers in exactly this order. It differs from the
     * alphabetical field order, so adding a dependency means changing this signature, create,
     * newInstance and get together.
     */
    public AccountViewModelFactory(Provider<AccountContract.AccountMapper> argsProvider, Provider<DeleteDataDialogFactory> sessionProvider, Provider<AccountSettingsRepository> settingsProvider, Provider<AuthInteractor> resourcesProvider, Provider<BottomDialog> confirmDialogProvider, Provider<ExternalDestinationCommandsFactory> preferencesProvider, Provider<SyncRepository> billingProvider, Provider<MessageDisplayer> userRepositoryProvider, Provider<Router> routerProvider, Provider<SubscriptionRepository> subscriptionProvider, Provider<DataSourceSet> logAnalyticsEventDispatcherProvider, Provider<ContentAccess> navigatorProvider, Provider<ContentSeriesRepository> featureFlagsProvider) {
        this.argsProvider = argsProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.resourcesProvider = resourcesProvider;
        this.confirmDialogProvider = confirmDialogProvider;
        this.preferencesProvider = preferencesProvider;
        this.billingProvider = billingProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.routerProvider = routerProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.logAnalyticsEventDispatcherProvider = logAnalyticsEventDispatcherProvider;
        this.navigatorProvider = navigatorProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    /**
     * Returns a new factory on each call and caches nothing, so two calls give independent
     * factories over the same providers.
     */
    public static AccountViewModelFactory create(Provider<AccountContract.AccountMapper> argsProvider, Provider<DeleteDataDialogFactory> sessionProvider, Provider<AccountSettingsRepository> settingsProvider, Provider<AuthInteractor> resourcesProvider, Provider<BottomDialog> confirmDialogProvider, Provider<ExternalDestinationCommandsFactory> preferencesProvider, Provider<SyncRepository> billingProvider, Provider<MessageDisplayer> userRepositoryProvider, Provider<Router> routerProvider, Provider<SubscriptionRepository> subscriptionProvider, Provider<DataSourceSet> logAnalyticsEventDispatcherProvider, Provider<ContentAccess> navigatorProvider, Provider<ContentSeriesRepository> featureFlagsProvider) {
        return new AccountViewModelFactory(argsProvider, sessionProvider, settingsProvider, resourcesProvider, confirmDialogProvider, preferencesProvider, billingProvider, userRepositoryProvider, routerProvider, subscriptionProvider, logAnalyticsEventDispatcherProvider, navigatorProvider, featureFlagsProvider);
    }

    /**
     * Passes arguments to the AccountViewModel constructor in the order they arrive, with no null
     * checks here.
     */
    public static AccountViewModel newInstance(AccountContract.AccountMapper accountMapper, DeleteDataDialogFactory deleteDataDialogFactory, AccountSettingsRepository accountSettingsRepository, AuthInteractor authInteractor, BottomDialog bottomDialog, ExternalDestinationCommandsFactory externalDestinationCommandsFactory, SyncRepository syncRepository, MessageDisplayer messageDisplayer, Router router, SubscriptionRepository subscriptionRepository, DataSourceSet dataSourceSet, ContentAccess contentAccess, ContentSeriesRepository contentSeriesRepository) {
        return new AccountViewModel(accountMapper, deleteDataDialogFactory, accountSettingsRepository, authInteractor, bottomDialog, externalDestinationCommandsFactory, syncRepository, messageDisplayer, router, subscriptionRepository, dataSourceSet, contentAccess, contentSeriesRepository);
    }

    @Override
    public AccountViewModel get() {
        // Resolves all thirteen providers on every call, left to right in constructor-parameter
        // order, from argsProvider to featureFlagsProvider. Each AccountViewModel therefore
        // receives whatever each provider returns at that moment. A provider that throws stops the
        // build before the view model is created, and any providers after it are never asked.
        return newInstance(this.argsProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.resourcesProvider.get(), this.confirmDialogProvider.get(), this.preferencesProvider.get(), this.billingProvider.get(), this.userRepositoryProvider.get(), this.routerProvider.get(), this.subscriptionProvider.get(), this.logAnalyticsEventDispatcherProvider.get(), this.navigatorProvider.get(), this.featureFlagsProvider.get());
    }
}
