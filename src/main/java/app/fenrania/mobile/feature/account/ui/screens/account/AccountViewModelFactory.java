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

import hj.a_2;

import li.d_2;

import message.MessageDisplayer;

import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;

/**
 * Builds an AccountViewModel from thirteen providers, asking each one for a value on every get
 * call.
 */
public final class AccountViewModelFactory implements d_2<AccountViewModel> {
    /**
     * Field names do not describe their types: billingProvider holds a SyncRepository,
     * sessionProvider holds a DeleteDataDialogFactory, navigatorProvider holds a ContentAccess,
     * and so on. Wire by type, not by name.
     */
    private final a_2<AccountContract.AccountMapper> argsProvider;
    private final a_2<SyncRepository> billingProvider;
    private final a_2<BottomDialog> confirmDialogProvider;
    private final a_2<ContentSeriesRepository> featureFlagsProvider;
    private final a_2<DataSourceSet> logAnalyticsEventDispatcherProvider;
    private final a_2<ContentAccess> navigatorProvider;
    private final a_2<ExternalDestinationCommandsFactory> preferencesProvider;
    private final a_2<AuthInteractor> resourcesProvider;
    private final a_2<Router> routerProvider;
    private final a_2<DeleteDataDialogFactory> sessionProvider;
    private final a_2<AccountSettingsRepository> settingsProvider;
    private final a_2<SubscriptionRepository> subscriptionProvider;
    private final a_2<MessageDisplayer> userRepositoryProvider;

    /**
     * The argument order here is the order that create, newInstance and get all rely on. It does
     * not match the order in which the fields are declared.
     */
    public AccountViewModelFactory(a_2<AccountContract.AccountMapper> argsProvider, a_2<DeleteDataDialogFactory> sessionProvider, a_2<AccountSettingsRepository> settingsProvider, a_2<AuthInteractor> resourcesProvider, a_2<BottomDialog> confirmDialogProvider, a_2<ExternalDestinationCommandsFactory> preferencesProvider, a_2<SyncRepository> billingProvider, a_2<MessageDisplayer> userRepositoryProvider, a_2<Router> routerProvider, a_2<SubscriptionRepository> subscriptionProvider, a_2<DataSourceSet> logAnalyticsEventDispatcherProvider, a_2<ContentAccess> navigatorProvider, a_2<ContentSeriesRepository> featureFlagsProvider) {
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

    public static AccountViewModelFactory create(a_2<AccountContract.AccountMapper> argsProvider, a_2<DeleteDataDialogFactory> sessionProvider, a_2<AccountSettingsRepository> settingsProvider, a_2<AuthInteractor> resourcesProvider, a_2<BottomDialog> confirmDialogProvider, a_2<ExternalDestinationCommandsFactory> preferencesProvider, a_2<SyncRepository> billingProvider, a_2<MessageDisplayer> userRepositoryProvider, a_2<Router> routerProvider, a_2<SubscriptionRepository> subscriptionProvider, a_2<DataSourceSet> logAnalyticsEventDispatcherProvider, a_2<ContentAccess> navigatorProvider, a_2<ContentSeriesRepository> featureFlagsProvider) {
        return new AccountViewModelFactory(argsProvider, sessionProvider, settingsProvider, resourcesProvider, confirmDialogProvider, preferencesProvider, billingProvider, userRepositoryProvider, routerProvider, subscriptionProvider, logAnalyticsEventDispatcherProvider, navigatorProvider, featureFlagsProvider);
    }

    /**
     * Thirteen arguments are passed positionally, in the same order as the AccountViewModel
     * constructor. Several share no type, so a swap usually fails to compile, but keep the order
     * aligned when adding a dependency.
     */
    public static AccountViewModel newInstance(AccountContract.AccountMapper accountMapper, DeleteDataDialogFactory deleteDataDialogFactory, AccountSettingsRepository accountSettingsRepository, AuthInteractor authInteractor, BottomDialog bottomDialog, ExternalDestinationCommandsFactory externalDestinationCommandsFactory, SyncRepository syncRepository, MessageDisplayer messageDisplayer, Router router, SubscriptionRepository subscriptionRepository, DataSourceSet dataSourceSet, ContentAccess contentAccess, ContentSeriesRepository contentSeriesRepository) {
        return new AccountViewModel(accountMapper, deleteDataDialogFactory, accountSettingsRepository, authInteractor, bottomDialog, externalDestinationCommandsFactory, syncRepository, messageDisplayer, router, subscriptionRepository, dataSourceSet, contentAccess, contentSeriesRepository);
    }

    @Override
    public AccountViewModel get() {
        // Providers are queried in constructor-parameter order. Each get may yield a fresh
        // instance, depending on how that provider is scoped.
        return newInstance(this.argsProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.resourcesProvider.get(), this.confirmDialogProvider.get(), this.preferencesProvider.get(), this.billingProvider.get(), this.userRepositoryProvider.get(), this.routerProvider.get(), this.subscriptionProvider.get(), this.logAnalyticsEventDispatcherProvider.get(), this.navigatorProvider.get(), this.featureFlagsProvider.get());
    }
}
