/*
 * Wires the account feature's screens together with Dagger providers. A factory null-checks twelve
 * outside dependencies and builds one account component, which offers a builder for each of ten
 * screen components. Each builder collects that screen's activity, fragment or configuration,
 * checks the required ones were set, and creates a child component that keeps the parent and reads
 * its provider fields directly. Parent providers fetch shared services from the supplied feature
 * APIs on each get(). Each child builds its own provider graph once in initialize and hands out a
 * ViewModelProvider.Factory keyed by that screen's single view model class. Four children also
 * assemble an auth flow from five method delegates.
 */
package di;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import di.AboutComponent;
import aboutui.AboutMapperFactory;
import account.domain.AccountSettingsRepository;
import account.domain.SyncRepository;
import account.domain.ContentAccess;
import account.domain.UserSettingsSource;
import account.domain.SubscriptionRepository;
import accountapi.AccountApi;
import accountscreen.AccountScreenComponent;
import accountscreenui.AccountScreenItemsFactory;
import accountscreenui.AccountScreenMapperFactory;
import di.AdvancedSettingsComponent;
import advancedsettingsui.AdvancedSettingsMapperFactory;
import analytics.AnalyticsApi;
import data.config.DataSourceSet;
import app.fenrania.mobile.feature.account.ui.screens.about.AboutViewModel;
import app.fenrania.mobile.feature.account.ui.screens.about.AboutViewModelFactory;
import app.fenrania.mobile.feature.account.ui.screens.account.AccountViewModel;
import app.fenrania.mobile.feature.account.ui.screens.account.AccountViewModelFactory;
import app.fenrania.mobile.feature.account.ui.screens.advanced_settings.AdvancedSettingsStateMapper;
import app.fenrania.mobile.feature.account.ui.screens.advanced_settings.AdvancedSettingsViewModel;
import app.fenrania.mobile.feature.account.ui.screens.advanced_settings.AdvancedSettingsViewModelFactory;
import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogContract;
import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogViewModel;
import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogViewModelFactory;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthStateMapper;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthViewModel;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthViewModelFactory;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EnterEmailViewModel;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailAuthViewModelFactory;
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsMapper;
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsViewModel;
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsFactory;
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkAccountMapper;
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkAccountViewModel;
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkAccountFactory;
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsPresenter;
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsViewModel;
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsFactory;
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract;
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoViewModel;
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumViewModelFactory;
import app.fenrania.mobile.feature.filters.api.FiltersInteractor;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import appinfo.AppInfo;
import auth3.AuthMethodDelegate;
import auth3.Authenticator;
import authdelegates.ActivityAuthMethodDelegate;
import authdelegates.ActivityAuthMethodDelegateFactory;
import authdelegates.DefaultAuthMethodDelegate;
import authdelegates.DefaultAuthMethodDelegateFactory;
import authdelegates.FragmentAuthMethodDelegate;
import authdelegates.FragmentAuthMethodDelegateFactory;
import authdelegates.FragmentHostAuthMethodDelegate;
import authdelegates.FragmentHostAuthMethodDelegateFactory;
import authdialog.di.AuthDialogComponent;
import authdialogui.AuthDialogHelperFactory;
import app.auth.flow.AuthInteractor;
import authflow.AuthFlowControllerFactory;
import app.prefs.SignInFlow;
import app.prefs.KeyValueStore;
import billingapi.BillingApi;
import billingmodule.BillingModule;
import billingmodule.ProvideBillingManagerFactory;
import content.interactor.ContentSeriesRepository;
import cleardataapi.ClearDataApi;
import config.AppConfig;
import di.ConfirmAuthComponent;
import confirmauthui.ConfirmAuthStateMapperFactory;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import core.ResourceProviderFactory;
import app.navigation.fragment.Router;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import dialogs.BottomDialogFactory;
import dialogs.DialogModule;
import di.DownloadSettingsComponent;
import downloadsettingsui.DownloadSettingsItemsFactory;
import downloadsettingsui.DownloadSettingsMapperFactory;
import di.EmailAuthComponent;
import emailauthui.EmailAuthHelperFactory;
import app.auth.EmailAuthMethodDelegate;
import emaildelegate.EmailAuthMethodDelegateFactory;
import app.activity.ActivityEventListener;
import filtersapi.FiltersApi;
import javax.inject.Provider;
import di.LinkAccountComponent;
import account.dialogs.ConstructorFactory;
import linkaccountui.LinkAccountMapperFactory;
import account.dialogs.SimpleFactory;
import account.dialogs.ValueFactory;
import display.MessageDisplayer;
import app.notification2.NotificationChecker;
import notificationsapi.NotificationsApi;
import notificationsmodule.ActivityEventListenerFactory;
import notificationsmodule.NotificationsModule;
import notificationsmodule.PermissionsManagerFactory;
import di.NotificationsComponent;
import notificationsui.NotificationsMapperFactory;
import permissions.PermissionsManager;
import di.PremiumComponent;
import premiumstate.PremiumDispatcherFactory;
import premiumstate.PremiumProductsFactory;
import app.premium.ui.PremiumScreenMapper;
import premiumstate.PremiumStateStoreFactory;
import session.SubscriptionOptionsFooterDelegate;
import purchase.PurchaseFlowFactory;
import resources.ResourcesFactory;
import app.player.global.GlobalPlayer;
import storageapi.StorageApi;
import app.text.MessageResolver;
import app.text.ClauseFactory;
import uikitapi.UiKitApi;
import app.viewmodel.DaggerViewModelFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

// Component implementation wiring the account feature's screens.
public final class FeatureComponent {
    /**
     * Returns a new Factory on each call; the Factory holds no state, so no dependency is touched
     * until create runs.
     */
    public static AccountComponent.Factory factory() {
        return new Factory();
    }

    /**
     * Turns the twelve outside dependencies into one AccountComponentImpl; each create call yields
     * an independent parent graph.
     */
    private static final class Factory implements AccountComponent.Factory {
        /**
         * Every argument goes through Preconditions.checkNotNull, so a null throws
         * NullPointerException here, before any screen asks for it. The constructor takes the APIs
         * first and context, router, appConfig and appInfo last, unlike this method's order, so
         * keep both lists aligned when adding a dependency.
         */
        @Override
        public AccountComponent create(Context context, Router router, AppConfig appConfig, AppInfo appInfo,
                AccountApi accountApi, BillingApi billingApi, FiltersApi filtersApi, StorageApi storageApi,
                AnalyticsApi analyticsApi, NotificationsApi notificationsApi, UiKitApi uiKitApi,
                ClearDataApi clearDataApi) {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(router);
            Preconditions.checkNotNull(appConfig);
            Preconditions.checkNotNull(appInfo);
            Preconditions.checkNotNull(accountApi);
            Preconditions.checkNotNull(billingApi);
            Preconditions.checkNotNull(filtersApi);
            Preconditions.checkNotNull(storageApi);
            Preconditions.checkNotNull(analyticsApi);
            Preconditions.checkNotNull(notificationsApi);
            Preconditions.checkNotNull(uiKitApi);
            Preconditions.checkNotNull(clearDataApi);
            return new AccountComponentImpl(accountApi, billingApi, filtersApi, storageApi, analyticsApi,
                    notificationsApi, uiKitApi, clearDataApi, context, router, appConfig, appInfo);
        }
    }

    /**
     * Parent graph shared by all screen components. Each child gets this instance and reads these
     * provider fields directly, so every field must be assigned before any builder's build() runs;
     * the constructor guarantees that by calling initialize.
     */
    private static final class AccountComponentImpl implements AccountComponent {
        /**
         * Holds the Context passed to create; get() returns that same object.
         * ResourceProviderFactory reads it in the Notifications, Premium, LinkAccount, AuthDialog,
         * AccountScreen and About components.
         */
        private Provider<Context> contextProvider;
        /**
         * Used by PurchaseFlowFactory in Premium and by the AuthDialog, AccountScreen and About
         * view models; each get() asks analyticsApi again.
         */
        private Provider<DataSourceSet> analyticsTrackerProvider;
        /**
         * The fixed Router from create. Every child's view model receives it, and so does each
         * email auth delegate.
         */
        private Provider<Router> routerProvider;
        /**
         * Read only by the About view model.
         */
        private Provider<AppInfo> appInfoProvider;
        /**
         * Passed to all five auth method delegates in each auth-capable component, and to the
         * EmailAuth and ConfirmAuth view models.
         */
        private Provider<Authenticator> authenticatorProvider;
        /**
         * The most widely used service: the Notifications, LinkAccount, DownloadSettings,
         * AdvancedSettings and AccountScreen view models take it, and so does every auth flow
         * built below.
         */
        private Provider<AccountSettingsRepository> accountInteractorProvider;
        /**
         * Consumed only by AuthFlowControllerFactory, in the four components that build an auth
         * flow.
         */
        private Provider<KeyValueStore> billingRepositoryProvider;
        /**
         * Goes to the Premium, LinkAccount, DownloadSettings and AccountScreen view models and to
         * every auth flow.
         */
        private Provider<SubscriptionRepository> subscriptionInteractorProvider;
        /**
         * Used by the LinkAccount and AccountScreen view models.
         */
        private Provider<SyncRepository> linkedAccountsInteractorProvider;
        /**
         * Injected into every view model except those of Premium, EmailAuth and About.
         */
        private Provider<MessageDisplayer> messageDisplayerProvider;
        /**
         * Used only by the AccountScreen view model.
         */
        private Provider<ContentAccess> profileInteractorProvider;
        /**
         * Used only by the AccountScreen view model.
         */
        private Provider<ContentSeriesRepository> clearDataInteractorProvider;
        /**
         * Used only by the AdvancedSettings view model.
         */
        private Provider<FiltersInteractor> filtersInteractorProvider;
        /**
         * Used only by the ConfirmAuth state mapper.
         */
        private Provider<MessageResolver> textFormatterProvider;
        /**
         * Used by the LinkAccount and DownloadSettings view models.
         */
        private Provider<GlobalPlayer> storageRepositoryProvider;
        /**
         * Used only by the LinkAccount mapper.
         */
        private Provider<ClauseFactory> messageResolverProvider;
        /**
         * Used only in Premium, where ProvideBillingManagerFactory combines it with that screen's
         * activity.
         */
        private Provider<SignInFlow.SignInFlowFactory> billingManagerFactoryProvider;
        /**
         * Used only by the Premium view model.
         */
        private Provider<UserSettingsSource> purchaseInteractorProvider;
        /**
         * Used only by the Notifications view model.
         */
        private Provider<NotificationChecker> notificationSettingsRepositoryProvider;
        /**
         * The same object as this, handed to every builder created below so child components can
         * reach the parent's provider fields.
         */
        private final AccountComponentImpl componentImpl = this;

        /**
         * Only delegates to initialize. Creating the provider objects calls no API method, so
         * construction asks no API for a service.
         */
        private AccountComponentImpl(AccountApi accountApi, BillingApi billingApi, FiltersApi filtersApi,
                StorageApi storageApi, AnalyticsApi analyticsApi, NotificationsApi notificationsApi,
                UiKitApi uiKitApi, ClearDataApi clearDataApi, Context context, Router router, AppConfig appConfig,
                AppInfo appInfo) {
            initialize(accountApi, billingApi, filtersApi, storageApi, analyticsApi, notificationsApi, uiKitApi,
                    clearDataApi, context, router, appConfig, appInfo);
        }

        /**
         * Each API-backed provider only stores its API reference and calls it lazily in get(), so
         * the order of these assignments does not matter. Any new shared dependency must get a
         * field here before a child component can read it.
         */
        private void initialize(AccountApi accountApi, BillingApi billingApi, FiltersApi filtersApi,
                StorageApi storageApi, AnalyticsApi analyticsApi, NotificationsApi notificationsApi,
                UiKitApi uiKitApi, ClearDataApi clearDataApi, Context context, Router router, AppConfig appConfig,
                AppInfo appInfo) {
            // InstanceFactory returns the object it was given on every get(), so every child
            // shares this one Context; the same holds for router and appInfo below.
            contextProvider = InstanceFactory.create(context);
            // Fetches lazily: a null from analyticsApi surfaces only when a consumer first calls
            // get(), not at creation.
            analyticsTrackerProvider = new AnalyticsTrackerProvider(analyticsApi);
            routerProvider = InstanceFactory.create(router);
            appInfoProvider = InstanceFactory.create(appInfo);
            authenticatorProvider = new AuthenticatorProvider(accountApi);
            accountInteractorProvider = new AccountInteractorProvider(accountApi);
            billingRepositoryProvider = new BillingRepositoryProvider(billingApi);
            subscriptionInteractorProvider = new SubscriptionInteractorProvider(accountApi);
            linkedAccountsInteractorProvider = new LinkedAccountsInteractorProvider(accountApi);
            messageDisplayerProvider = new MessageDisplayerProvider(uiKitApi);
            profileInteractorProvider = new ProfileInteractorProvider(accountApi);
            clearDataInteractorProvider = new ClearDataInteractorProvider(clearDataApi);
            filtersInteractorProvider = new FiltersInteractorProvider(filtersApi);
            textFormatterProvider = new TextFormatterProvider(uiKitApi);
            storageRepositoryProvider = new StorageRepositoryProvider(storageApi);
            messageResolverProvider = new MessageResolverProvider(uiKitApi);
            billingManagerFactoryProvider = new BillingManagerFactoryProvider(billingApi);
            purchaseInteractorProvider = new PurchaseInteractorProvider(accountApi);
            notificationSettingsRepositoryProvider = new NotificationSettingsRepositoryProvider(notificationsApi);
        }

        /**
         * Returns a fresh builder on each call. Builders keep their own arguments, so two screens
         * never share half-filled state. The download settings builder requires only an activity.
         */
        @Override
        public DownloadSettingsComponent.Builder downloadSettingsComponent() {
            return new DownloadSettingsComponentBuilder(componentImpl);
        }

        /**
         * Needs an activity and a fragment before build().
         */
        @Override
        public AccountScreenComponent.Builder accountScreenComponent() {
            return new AccountScreenComponentBuilder(componentImpl);
        }

        /**
         * Needs an activity and a fragment before build().
         */
        @Override
        public LinkAccountComponent.Builder linkAccountComponent() {
            return new LinkAccountComponentBuilder(componentImpl);
        }

        /**
         * Needs a configuration and an activity before build().
         */
        @Override
        public ConfirmAuthComponent.Builder confirmAuthComponent() {
            return new ConfirmAuthComponentBuilder(componentImpl);
        }

        /**
         * Needs only a fragment before build().
         */
        @Override
        public NotificationsComponent.Builder notificationsComponent() {
            return new NotificationsComponentBuilder(componentImpl);
        }

        /**
         * Needs an activity and a presentation style before build().
         */
        @Override
        public PremiumComponent.Builder premiumComponent() {
            return new PremiumComponentBuilder(componentImpl);
        }

        /**
         * Needs an activity, a fragment and a configuration before build().
         */
        @Override
        public EmailAuthComponent.Builder emailAuthComponent() {
            return new EmailAuthComponentBuilder(componentImpl);
        }

        /**
         * Needs no arguments; build() can be called right away.
         */
        @Override
        public AboutComponent.Builder aboutComponent() {
            return new AboutComponentBuilder(componentImpl);
        }

        /**
         * Needs a configuration, an activity and a fragment before build().
         */
        @Override
        public AuthDialogComponent.Builder authDialogComponent() {
            return new AuthDialogComponentBuilder(componentImpl);
        }

        /**
         * Needs only an activity before build().
         */
        @Override
        public AdvancedSettingsComponent.Builder advancedSettingsComponent() {
            return new AdvancedSettingsComponentBuilder(componentImpl);
        }

        /**
         * Pulls the service from analyticsApi on every get() rather than caching it, so the API
         * decides its lifetime. A null result becomes a NullPointerException from
         * checkNotNullFromComponent instead of a silent null reaching a view model. The providers
         * below follow the same pattern for their own API method.
         */
        private static final class AnalyticsTrackerProvider implements Provider<DataSourceSet> {
            private final AnalyticsApi analyticsApi;

            AnalyticsTrackerProvider(AnalyticsApi analyticsApi) {
                this.analyticsApi = analyticsApi;
            }

            @Override
            public DataSourceSet get() {
                return Preconditions.checkNotNullFromComponent(analyticsApi.analyticsTracker());
            }
        }

        /**
         * Reads accountApi.authenticator() on each call; nothing is memoized at this level.
         */
        private static final class AuthenticatorProvider implements Provider<Authenticator> {
            private final AccountApi accountApi;

            AuthenticatorProvider(AccountApi accountApi) {
                this.accountApi = accountApi;
            }

            @Override
            public Authenticator get() {
                return Preconditions.checkNotNullFromComponent(accountApi.authenticator());
            }
        }

        /**
         * Reads accountApi.accountInteractor() on each call and exposes it as
         * AccountSettingsRepository.
         */
        private static final class AccountInteractorProvider implements Provider<AccountSettingsRepository> {
            private final AccountApi accountApi;

            AccountInteractorProvider(AccountApi accountApi) {
                this.accountApi = accountApi;
            }

            @Override
            public AccountSettingsRepository get() {
                return Preconditions.checkNotNullFromComponent(accountApi.accountInteractor());
            }
        }

        /**
         * Exposes billingApi.billingRepository() as the KeyValueStore that the auth flow factories
         * take.
         */
        private static final class BillingRepositoryProvider implements Provider<KeyValueStore> {
            private final BillingApi billingApi;

            BillingRepositoryProvider(BillingApi billingApi) {
                this.billingApi = billingApi;
            }

            @Override
            public KeyValueStore get() {
                return Preconditions.checkNotNullFromComponent(billingApi.billingRepository());
            }
        }

        /**
         * Reads accountApi.subscriptionInteractor() on each call.
         */
        private static final class SubscriptionInteractorProvider implements Provider<SubscriptionRepository> {
            private final AccountApi accountApi;

            SubscriptionInteractorProvider(AccountApi accountApi) {
                this.accountApi = accountApi;
            }

            @Override
            public SubscriptionRepository get() {
                return Preconditions.checkNotNullFromComponent(accountApi.subscriptionInteractor());
            }
        }

        /**
         * Reads accountApi.linkedAccountsInteractor() and exposes it as SyncRepository.
         */
        private static final class LinkedAccountsInteractorProvider implements Provider<SyncRepository> {
            private final AccountApi accountApi;

            LinkedAccountsInteractorProvider(AccountApi accountApi) {
                this.accountApi = accountApi;
            }

            @Override
            public SyncRepository get() {
                return Preconditions.checkNotNullFromComponent(accountApi.linkedAccountsInteractor());
            }
        }

        /**
         * Reads uiKitApi.messageDisplayer() on each call.
         */
        private static final class MessageDisplayerProvider implements Provider<MessageDisplayer> {
            private final UiKitApi uiKitApi;

            MessageDisplayerProvider(UiKitApi uiKitApi) {
                this.uiKitApi = uiKitApi;
            }

            @Override
            public MessageDisplayer get() {
                return Preconditions.checkNotNullFromComponent(uiKitApi.messageDisplayer());
            }
        }

        /**
         * Reads accountApi.profileInteractor() and exposes it as ContentAccess.
         */
        private static final class ProfileInteractorProvider implements Provider<ContentAccess> {
            private final AccountApi accountApi;

            ProfileInteractorProvider(AccountApi accountApi) {
                this.accountApi = accountApi;
            }

            @Override
            public ContentAccess get() {
                return Preconditions.checkNotNullFromComponent(accountApi.profileInteractor());
            }
        }

        /**
         * Reads clearDataApi.clearDataInteractor() and exposes it as ContentSeriesRepository.
         */
        private static final class ClearDataInteractorProvider implements Provider<ContentSeriesRepository> {
            private final ClearDataApi clearDataApi;

            ClearDataInteractorProvider(ClearDataApi clearDataApi) {
                this.clearDataApi = clearDataApi;
            }

            @Override
            public ContentSeriesRepository get() {
                return Preconditions.checkNotNullFromComponent(clearDataApi.clearDataInteractor());
            }
        }

        /**
         * Reads filtersApi.filtersInteractor() on each call.
         */
        private static final class FiltersInteractorProvider implements Provider<FiltersInteractor> {
            private final FiltersApi filtersApi;

            FiltersInteractorProvider(FiltersApi filtersApi) {
                this.filtersApi = filtersApi;
            }

            @Override
            public FiltersInteractor get() {
                return Preconditions.checkNotNullFromComponent(filtersApi.filtersInteractor());
            }
        }

        /**
         * Reads uiKitApi.textFormatter() and exposes it as MessageResolver.
         */
        private static final class TextFormatterProvider implements Provider<MessageResolver> {
            private final UiKitApi uiKitApi;

            TextFormatterProvider(UiKitApi uiKitApi) {
                this.uiKitApi = uiKitApi;
            }

            @Override
            public MessageResolver get() {
                return Preconditions.checkNotNullFromComponent(uiKitApi.textFormatter());
            }
        }

        /**
         * Reads storageApi.storageRepository() and exposes it as GlobalPlayer.
         */
        private static final class StorageRepositoryProvider implements Provider<GlobalPlayer> {
            private final StorageApi storageApi;

            StorageRepositoryProvider(StorageApi storageApi) {
                this.storageApi = storageApi;
            }

            @Override
            public GlobalPlayer get() {
                return Preconditions.checkNotNullFromComponent(storageApi.storageRepository());
            }
        }

        /**
         * Reads uiKitApi.getMessageFormatter() and exposes it as ClauseFactory.
         */
        private static final class MessageResolverProvider implements Provider<ClauseFactory> {
            private final UiKitApi uiKitApi;

            MessageResolverProvider(UiKitApi uiKitApi) {
                this.uiKitApi = uiKitApi;
            }

            @Override
            public ClauseFactory get() {
                return Preconditions.checkNotNullFromComponent(uiKitApi.getMessageFormatter());
            }
        }

        /**
         * Reads billingApi.billingManagerFactory() and exposes it as SignInFlow.SignInFlowFactory.
         */
        private static final class BillingManagerFactoryProvider implements Provider<SignInFlow.SignInFlowFactory> {
            private final BillingApi billingApi;

            BillingManagerFactoryProvider(BillingApi billingApi) {
                this.billingApi = billingApi;
            }

            @Override
            public SignInFlow.SignInFlowFactory get() {
                return Preconditions.checkNotNullFromComponent(billingApi.billingManagerFactory());
            }
        }

        /**
         * Reads accountApi.purchaseInteractor() and exposes it as UserSettingsSource.
         */
        private static final class PurchaseInteractorProvider implements Provider<UserSettingsSource> {
            private final AccountApi accountApi;

            PurchaseInteractorProvider(AccountApi accountApi) {
                this.accountApi = accountApi;
            }

            @Override
            public UserSettingsSource get() {
                return Preconditions.checkNotNullFromComponent(accountApi.purchaseInteractor());
            }
        }

        /**
         * Reads notificationsApi.notificationSettingsRepository() and exposes it as
         * NotificationChecker.
         */
        private static final class NotificationSettingsRepositoryProvider
                implements Provider<NotificationChecker> {
            private final NotificationsApi notificationsApi;

            NotificationSettingsRepositoryProvider(NotificationsApi notificationsApi) {
                this.notificationsApi = notificationsApi;
            }

            @Override
            public NotificationChecker get() {
                return Preconditions.checkNotNullFromComponent(notificationsApi.notificationSettingsRepository());
            }
        }
    }

    /**
     * Child graph for the notification settings screen. Built from a fragment, it produces the
     * settings view model and an activity event listener, and both are wired to one memoized
     * PermissionsManager.
     */
    private static final class NotificationsComponentImpl implements NotificationsComponent {
        private Provider<Fragment> fragmentProvider;
        private Provider<PermissionsManager> permissionsManagerProvider;
        private Provider<ExternalDestinationCommandsFactory> resourceProvider;
        private Provider<NotificationsSettingsPresenter> notificationsUiMapperProvider;
        private Provider<NotificationsSettingsViewModel> notificationsViewModelProvider;
        private Provider<ActivityEventListener> activityEventListenerProvider;
        private final NotificationsComponentImpl notificationsComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * The parent is stored before initialize runs because initialize reads the parent's
         * provider fields; reversing these two lines would dereference a null componentImpl.
         */
        private NotificationsComponentImpl(AccountComponentImpl componentImpl, NotificationsModule notificationsModule,
                Fragment fragment) {
            this.componentImpl = componentImpl;
            initialize(notificationsModule, fragment);
        }

        /**
         * Creates a new DaggerViewModelFactory on each call, backed by the one-entry map below.
         */
        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        /**
         * Runs once per component. Fields assigned inside argument lists must be set before any
         * later line that reads them.
         */
        private void initialize(NotificationsModule notificationsModule, Fragment fragment) {
            // fragmentProvider is assigned inside the argument list, so the fragment is wired in
            // as the permissions manager is built. DoubleCheck makes the first get() create the
            // manager and later calls return that same instance, so the view model and the
            // activity event listener share it.
            permissionsManagerProvider = DoubleCheck.provider(PermissionsManagerFactory.create(notificationsModule,
                    fragmentProvider = InstanceFactory.create(fragment)));
            // A per-child provider built from the parent's Context and not memoized here.
            resourceProvider = ResourceProviderFactory.create(componentImpl.contextProvider);
            // The mapper depends only on a resources provider made inline.
            notificationsUiMapperProvider = NotificationsMapperFactory.create(ResourcesFactory.create());
            // The raw Provider cast on the mapper skips generic checking for that argument, so
            // keep its runtime type what the view model factory expects.
            notificationsViewModelProvider = NotificationsFactory.create(
                    componentImpl.accountInteractorProvider, componentImpl.notificationSettingsRepositoryProvider,
                    permissionsManagerProvider, resourceProvider, componentImpl.routerProvider,
                    componentImpl.messageDisplayerProvider, (Provider) notificationsUiMapperProvider);
            // Memoized, so repeated activityEventListeners() calls give back one listener that
            // holds the same PermissionsManager as the view model.
            activityEventListenerProvider = DoubleCheck.provider(
                    ActivityEventListenerFactory.create(notificationsModule, permissionsManagerProvider));
        }

        /**
         * Single entry keyed by NotificationsSettingsViewModel.class. The raw cast widens
         * Provider<NotificationsSettingsViewModel> to Provider<ViewModel>, which invariant
         * generics would otherwise reject.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(NotificationsSettingsViewModel.class, (Provider) notificationsViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }

        /**
         * Returns a one-element set. The listener is looked up on each call, but DoubleCheck
         * yields the same object every time.
         */
        @Override
        public Set<ActivityEventListener> activityEventListeners() {
            return Collections.singleton(activityEventListenerProvider.get());
        }
    }

    /**
     * Child graph for the premium promo screen. It combines a presentation style, the screen's
     * activity and the parent's billing and subscription services into the promo view model, and
     * shares one bottom dialog between that view model and bottomDialog().
     */
    private static final class PremiumComponentImpl implements PremiumComponent {
        private Provider<PremiumPromoContract.PresentationStyle> configurationProvider;
        private Provider<PremiumScreenMapper> premiumStateStoreProvider;
        private Provider<FragmentActivity> activityProvider;
        private Provider<SignInFlow> billingManagerProvider;
        private Provider<ExternalDestinationCommandsFactory> resourceProvider;
        private Provider<SubscriptionOptionsFooterDelegate> purchaseFlowProvider;
        private Provider<BottomDialog> bottomDialogProvider;
        private Provider<PremiumPromoViewModel> premiumViewModelProvider;
        private final PremiumComponentImpl premiumComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * Stores the parent before initialize for the same reason as in the other child
         * components: initialize reads the parent's fields.
         */
        private PremiumComponentImpl(AccountComponentImpl componentImpl, DialogModule dialogModule,
                BillingModule billingModule, FragmentActivity activity, PremiumPromoContract.PresentationStyle configuration) {
            this.componentImpl = componentImpl;
            initialize(dialogModule, billingModule, activity, configuration);
        }

        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        /**
         * The order matters: the activity provider must exist before the billing manager, and the
         * billing manager before the purchase flow and view model.
         */
        private void initialize(DialogModule dialogModule, BillingModule billingModule, FragmentActivity activity,
                PremiumPromoContract.PresentationStyle configuration) {
            // configurationProvider is assigned inline, so the presentation style is wrapped just
            // as the state store provider is built from it together with a dispatcher provider.
            premiumStateStoreProvider = PremiumStateStoreFactory.create(
                    configurationProvider = InstanceFactory.create(configuration), PremiumDispatcherFactory.create());
            activityProvider = InstanceFactory.create(activity);
            // Combines the parent's billing manager factory with this screen's activity through
            // billingModule. It is not wrapped in DoubleCheck here, unlike the bottom dialog.
            billingManagerProvider = ProvideBillingManagerFactory.create(billingModule,
                    componentImpl.billingManagerFactoryProvider, activityProvider);
            resourceProvider = ResourceProviderFactory.create(componentImpl.contextProvider);
            // The purchase flow takes the parent's analytics and router providers plus this
            // component's resource and billing manager providers.
            purchaseFlowProvider = PurchaseFlowFactory.create(componentImpl.analyticsTrackerProvider,
                    componentImpl.routerProvider, resourceProvider, billingManagerProvider);
            // Memoized per component: within one PremiumComponentImpl, bottomDialog() and the view
            // model's provider calls all get the same dialog. A second build() gets a new
            // DialogModule and its own dialog.
            bottomDialogProvider = DoubleCheck.provider(BottomDialogFactory.create(dialogModule));
            // The eight providers are passed in create's declared order.
            // PremiumProductsFactory.create() supplies a provider with no inputs. The raw cast on
            // the state store skips generic checking for that argument.
            premiumViewModelProvider = PremiumViewModelFactory.create((Provider) premiumStateStoreProvider,
                    componentImpl.routerProvider, billingManagerProvider, componentImpl.subscriptionInteractorProvider,
                    purchaseFlowProvider, PremiumProductsFactory.create(), bottomDialogProvider,
                    componentImpl.purchaseInteractorProvider);
        }

        /**
         * Single entry for PremiumPromoViewModel.class; the raw cast widens the provider's type to
         * Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(PremiumPromoViewModel.class, (Provider) premiumViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }

        /**
         * Goes through the memoized provider, so two calls on one component return the same
         * dialog.
         */
        @Override
        public BottomDialog bottomDialog() {
            return bottomDialogProvider.get();
        }
    }

    /**
     * Child graph for the link-account screen. It builds the five auth method delegates, assembles
     * them into an auth flow, and gives that flow to both the view model and the activity event
     * listener, next to a memoized bottom dialog and a mapper.
     */
    private static final class LinkAccountComponentImpl implements LinkAccountComponent {
        /**
         * Each delegate has two fields: the factory-made provider of the concrete type, and a bind
         * field holding that same provider memoized and widened to AuthMethodDelegate.
         */
        private Provider<EmailAuthMethodDelegate> emailAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindEmailAuthMethodDelegateProvider;
        private Provider<FragmentActivity> activityProvider;
        private Provider<ActivityAuthMethodDelegate> activityAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindActivityAuthMethodDelegateProvider;
        private Provider<Fragment> fragmentProvider;
        private Provider<FragmentAuthMethodDelegate> fragmentAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindFragmentAuthMethodDelegateProvider;
        private Provider<FragmentHostAuthMethodDelegate> fragmentHostAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindFragmentHostAuthMethodDelegateProvider;
        private Provider<DefaultAuthMethodDelegate> defaultAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindDefaultAuthMethodDelegateProvider;
        private Provider<Set<AuthMethodDelegate>> setOfAuthMethodDelegateProvider;
        private Provider<AuthInteractor> authFlowControllerProvider;
        private Provider<ActivityEventListener> bindActivityEventListenerProvider;
        private Provider<BottomDialog> bottomDialogProvider;
        private Provider<ExternalDestinationCommandsFactory> resourceProvider;
        private Provider<LinkAccountMapper> linkAccountUiMapperProvider;
        private Provider<LinkAccountViewModel> linkAccountViewModelProvider;
        private final LinkAccountComponentImpl linkAccountComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * Stores the parent first, because initialize reads the parent's authenticator, router and
         * other provider fields.
         */
        private LinkAccountComponentImpl(AccountComponentImpl componentImpl, DialogModule dialogModule,
                FragmentActivity activity, Fragment fragment) {
            this.componentImpl = componentImpl;
            initialize(dialogModule, activity, fragment);
        }

        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        /**
         * The delegate lines must run in this order: activityProvider before the activity
         * delegate, and fragmentProvider before the fragment-host delegate.
         */
        private void initialize(DialogModule dialogModule, FragmentActivity activity, Fragment fragment) {
            // The delegate provider is assigned inline, then wrapped in DoubleCheck and cast raw
            // to Provider<AuthMethodDelegate>. The memoized wrapper, not the inner provider, goes
            // into the set below, so repeated set builds reuse the same delegate objects.
            bindEmailAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (emailAuthMethodDelegateProvider =
                    EmailAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider,
                            componentImpl.routerProvider)));
            // Must stay above the next statement, which passes activityProvider to the activity
            // delegate factory.
            activityProvider = InstanceFactory.create(activity);
            bindActivityAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (activityAuthMethodDelegateProvider =
                    ActivityAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider, activityProvider)));
            // fragmentProvider is assigned inside this argument list and must stay above the
            // fragment-host delegate, which reads it.
            bindFragmentAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (fragmentAuthMethodDelegateProvider =
                    FragmentAuthMethodDelegateFactory.create(fragmentProvider = InstanceFactory.create(fragment),
                            componentImpl.authenticatorProvider)));
            // Uses the fragmentProvider set by the line above, together with the shared
            // authenticator.
            bindFragmentHostAuthMethodDelegateProvider = DoubleCheck.provider(
                    (Provider) (fragmentHostAuthMethodDelegateProvider = FragmentHostAuthMethodDelegateFactory.create(
                            componentImpl.authenticatorProvider, fragmentProvider)));
            // The default delegate needs only the authenticator. The next statement builds a
            // SetFactory whose get() gathers the five memoized delegates into a set, for example
            // email, activity, fragment, fragment host and default, five elements, and feeds it
            // with account, billing and subscription services into the auth flow. The flow is then
            // memoized as the activity event listener.
            bindDefaultAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (defaultAuthMethodDelegateProvider =
                    DefaultAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider)));
            // five single delegate providers, no collection providers
            bindActivityEventListenerProvider = DoubleCheck.provider((Provider) (authFlowControllerProvider =
                    AuthFlowControllerFactory.create(setOfAuthMethodDelegateProvider =
                            SetFactory.<AuthMethodDelegate>builder(5, 0)
                                    .addProvider(bindEmailAuthMethodDelegateProvider)
                                    .addProvider(bindActivityAuthMethodDelegateProvider)
                                    .addProvider(bindFragmentAuthMethodDelegateProvider)
                                    .addProvider(bindFragmentHostAuthMethodDelegateProvider)
                                    .addProvider(bindDefaultAuthMethodDelegateProvider)
                                    .build(),
                            componentImpl.accountInteractorProvider, componentImpl.billingRepositoryProvider,
                            componentImpl.subscriptionInteractorProvider)));
            // Memoized per component; each build() supplies a new DialogModule, so two
            // link-account components get separate dialogs.
            bottomDialogProvider = DoubleCheck.provider(BottomDialogFactory.create(dialogModule));
            // Built from the parent's Context for this child alone.
            resourceProvider = ResourceProviderFactory.create(componentImpl.contextProvider);
            // The mapper combines inline resources with the parent's messageResolverProvider.
            linkAccountUiMapperProvider = LinkAccountMapperFactory.create(ResourcesFactory.create(),
                    componentImpl.messageResolverProvider);
            // The view model gets authFlowControllerProvider itself, not the memoized listener
            // wrapper, along with the memoized dialog. SimpleFactory, ValueFactory and
            // ConstructorFactory supply providers created inline with no inputs. The raw cast on
            // the mapper skips generic checking.
            linkAccountViewModelProvider = LinkAccountFactory.create(componentImpl.accountInteractorProvider,
                    authFlowControllerProvider, bottomDialogProvider, SimpleFactory.create(), ValueFactory.create(),
                    ConstructorFactory.create(), componentImpl.linkedAccountsInteractorProvider,
                    componentImpl.messageDisplayerProvider, componentImpl.routerProvider,
                    componentImpl.subscriptionInteractorProvider, resourceProvider,
                    componentImpl.storageRepositoryProvider, (Provider) linkAccountUiMapperProvider);
        }

        /**
         * Single entry for LinkAccountViewModel.class; the raw cast widens to Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(LinkAccountViewModel.class, (Provider) linkAccountViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }

        /**
         * Memoized: each call on one component returns the same dialog.
         */
        @Override
        public BottomDialog bottomDialog() {
            return bottomDialogProvider.get();
        }

        /**
         * A one-element set holding the memoized auth flow, the same object on every call.
         */
        @Override
        public Set<ActivityEventListener> activityEventListeners() {
            return Collections.singleton(bindActivityEventListenerProvider.get());
        }
    }

    /**
     * Child graph for the email entry step. It assembles the same five-delegate auth flow as the
     * link-account screen and feeds it, with a configuration, to the email view model and to a
     * memoized activity event listener.
     */
    private static final class EmailAuthComponentImpl implements EmailAuthComponent {
        /**
         * Paired fields as elsewhere: a concrete delegate provider and its memoized
         * AuthMethodDelegate wrapper.
         */
        private Provider<EmailAuthMethodDelegate> emailAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindEmailAuthMethodDelegateProvider;
        private Provider<FragmentActivity> activityProvider;
        private Provider<ActivityAuthMethodDelegate> activityAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindActivityAuthMethodDelegateProvider;
        private Provider<Fragment> fragmentProvider;
        private Provider<FragmentAuthMethodDelegate> fragmentAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindFragmentAuthMethodDelegateProvider;
        private Provider<FragmentHostAuthMethodDelegate> fragmentHostAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindFragmentHostAuthMethodDelegateProvider;
        private Provider<DefaultAuthMethodDelegate> defaultAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindDefaultAuthMethodDelegateProvider;
        private Provider<Set<AuthMethodDelegate>> setOfAuthMethodDelegateProvider;
        private Provider<AuthInteractor> authFlowControllerProvider;
        private Provider<EmailAuthContract.Configuration> configurationProvider;
        private Provider<EnterEmailViewModel> emailAuthViewModelProvider;
        private Provider<ActivityEventListener> bindActivityEventListenerProvider;
        private final EmailAuthComponentImpl emailAuthComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * Stores the parent before initialize so the delegate factories can read its authenticator
         * and router providers.
         */
        private EmailAuthComponentImpl(AccountComponentImpl componentImpl, FragmentActivity activity, Fragment fragment,
                EmailAuthContract.Configuration configuration) {
            this.componentImpl = componentImpl;
            initialize(activity, fragment, configuration);
        }

        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        /**
         * Unlike the link-account graph, the auth flow is memoized only at the end, after the view
         * model has been wired.
         */
        private void initialize(FragmentActivity activity, Fragment fragment,
                EmailAuthContract.Configuration configuration) {
            // The memoized wrapper, not the inner provider, joins the delegate set.
            bindEmailAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (emailAuthMethodDelegateProvider =
                    EmailAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider,
                            componentImpl.routerProvider)));
            // Must precede the activity delegate, which reads it.
            activityProvider = InstanceFactory.create(activity);
            bindActivityAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (activityAuthMethodDelegateProvider =
                    ActivityAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider, activityProvider)));
            // Sets fragmentProvider inline; the fragment-host delegate below depends on it.
            bindFragmentAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (fragmentAuthMethodDelegateProvider =
                    FragmentAuthMethodDelegateFactory.create(fragmentProvider = InstanceFactory.create(fragment),
                            componentImpl.authenticatorProvider)));
            // Reads the fragmentProvider assigned one statement earlier.
            bindFragmentHostAuthMethodDelegateProvider = DoubleCheck.provider(
                    (Provider) (fragmentHostAuthMethodDelegateProvider = FragmentHostAuthMethodDelegateFactory.create(
                            componentImpl.authenticatorProvider, fragmentProvider)));
            // After the default delegate, the next statement builds the five-entry delegate set
            // and the auth flow provider, which is not wrapped in DoubleCheck at that point.
            bindDefaultAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (defaultAuthMethodDelegateProvider =
                    DefaultAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider)));
            // five single delegate providers, no collection providers
            authFlowControllerProvider = AuthFlowControllerFactory.create(setOfAuthMethodDelegateProvider =
                    SetFactory.<AuthMethodDelegate>builder(5, 0)
                            .addProvider(bindEmailAuthMethodDelegateProvider)
                            .addProvider(bindActivityAuthMethodDelegateProvider)
                            .addProvider(bindFragmentAuthMethodDelegateProvider)
                            .addProvider(bindFragmentHostAuthMethodDelegateProvider)
                            .addProvider(bindDefaultAuthMethodDelegateProvider)
                            .build(),
                    componentImpl.accountInteractorProvider, componentImpl.billingRepositoryProvider,
                    componentImpl.subscriptionInteractorProvider);
            // Wraps the configuration from the builder; get() returns that same object.
            configurationProvider = InstanceFactory.create(configuration);
            // The view model takes the unwrapped auth flow provider, the shared authenticator and
            // router, the configuration, and a helper provider made inline; the raw cast skips
            // generic checking for the helper.
            emailAuthViewModelProvider = EmailAuthViewModelFactory.create((Provider) EmailAuthHelperFactory.create(),
                    componentImpl.authenticatorProvider, authFlowControllerProvider, componentImpl.routerProvider,
                    configurationProvider);
            // Wraps the same auth flow provider in DoubleCheck for the listener path. Calls
            // through this wrapper give one flow per component, while the view model's factory
            // calls the inner provider.
            bindActivityEventListenerProvider = DoubleCheck.provider((Provider) authFlowControllerProvider);
        }

        /**
         * Single entry for EnterEmailViewModel.class; the raw cast widens to Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(EnterEmailViewModel.class, (Provider) emailAuthViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }

        /**
         * A one-element set whose listener is the memoized auth flow.
         */
        @Override
        public Set<ActivityEventListener> activityEventListeners() {
            return Collections.singleton(bindActivityEventListenerProvider.get());
        }
    }

    /**
     * Child graph for the download settings screen. It builds a memoized bottom dialog and a
     * mapper and combines them with the parent's account, storage, subscription, router and
     * message services into the settings view model.
     */
    private static final class DownloadSettingsComponentImpl implements DownloadSettingsComponent {
        private Provider<BottomDialog> bottomDialogProvider;
        private Provider<DownloadSettingsMapper> downloadSettingsUiMapperProvider;
        private Provider<DownloadSettingsViewModel> downloadSettingsViewModelProvider;
        private final DownloadSettingsComponentImpl downloadSettingsComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * Stores the parent before initialize, which reads its provider fields.
         */
        private DownloadSettingsComponentImpl(AccountComponentImpl componentImpl, DialogModule dialogModule,
                FragmentActivity activity) {
            this.componentImpl = componentImpl;
            initialize(dialogModule, activity);
        }

        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        /**
         * The dialog provider must exist before the view model line, which receives it.
         */
        private void initialize(DialogModule dialogModule, FragmentActivity activity) {
            // Memoized per component, so the view model and bottomDialog() share one dialog.
            bottomDialogProvider = DoubleCheck.provider(BottomDialogFactory.create(dialogModule));
            // The mapper depends only on resources made inline.
            downloadSettingsUiMapperProvider = DownloadSettingsMapperFactory.create(ResourcesFactory.create());
            // DownloadSettingsItemsFactory.create() supplies a provider with no inputs. The raw
            // cast on the mapper skips generic checking for that argument.
            downloadSettingsViewModelProvider = DownloadSettingsFactory.create(
                    componentImpl.accountInteractorProvider, DownloadSettingsItemsFactory.create(),
                    componentImpl.routerProvider, bottomDialogProvider, componentImpl.storageRepositoryProvider,
                    componentImpl.messageDisplayerProvider, componentImpl.subscriptionInteractorProvider,
                    (Provider) downloadSettingsUiMapperProvider);
        }

        /**
         * Single entry for DownloadSettingsViewModel.class; the raw cast widens to
         * Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(DownloadSettingsViewModel.class,
                    (Provider) downloadSettingsViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }

        /**
         * Returns the memoized dialog, the same object on every call for this component.
         */
        @Override
        public BottomDialog bottomDialog() {
            return bottomDialogProvider.get();
        }
    }

    /**
     * Child graph for the email confirmation step. It combines a state mapper, the screen
     * configuration and a memoized dialog with the parent's authenticator, router and message
     * displayer into the confirm view model.
     */
    private static final class ConfirmAuthComponentImpl implements ConfirmAuthComponent {
        private Provider<ConfirmAuthStateMapper> confirmAuthStateMapperProvider;
        private Provider<ConfirmAuthContract.Configuration> configurationProvider;
        private Provider<BottomDialog> bottomDialogProvider;
        private Provider<ConfirmAuthViewModel> confirmAuthViewModelProvider;
        private final ConfirmAuthComponentImpl confirmAuthComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * Stores the parent before initialize, which reads the parent's text formatter and other
         * providers.
         */
        private ConfirmAuthComponentImpl(AccountComponentImpl componentImpl, DialogModule dialogModule,
                ConfirmAuthContract.Configuration configuration, FragmentActivity activity) {
            this.componentImpl = componentImpl;
            initialize(dialogModule, configuration, activity);
        }

        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        /**
         * Each provider used by the view model is assigned before the view model line.
         */
        private void initialize(DialogModule dialogModule, ConfirmAuthContract.Configuration configuration,
                FragmentActivity activity) {
            // The state mapper is built from the parent's textFormatterProvider and is not
            // memoized.
            confirmAuthStateMapperProvider = ConfirmAuthStateMapperFactory.create(componentImpl.textFormatterProvider);
            // get() returns the configuration object given to the builder.
            configurationProvider = InstanceFactory.create(configuration);
            // Memoized, so bottomDialog() and the view model share one dialog per component.
            bottomDialogProvider = DoubleCheck.provider(BottomDialogFactory.create(dialogModule));
            // The raw cast on the mapper provider skips generic checking for that argument, so its
            // runtime type must match what the view model factory expects.
            confirmAuthViewModelProvider = ConfirmAuthViewModelFactory.create((Provider) confirmAuthStateMapperProvider,
                    configurationProvider, componentImpl.authenticatorProvider, componentImpl.routerProvider,
                    componentImpl.messageDisplayerProvider, bottomDialogProvider);
        }

        /**
         * Single entry for ConfirmAuthViewModel.class; the raw cast widens to Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(ConfirmAuthViewModel.class, (Provider) confirmAuthViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }

        /**
         * Returns the memoized dialog for this component.
         */
        @Override
        public BottomDialog bottomDialog() {
            return bottomDialogProvider.get();
        }
    }

    /**
     * Child graph for the auth dialog. It builds the five-delegate auth flow and gives it, with a
     * configuration, resources and the parent's analytics, router and message services, to the
     * dialog view model.
     */
    private static final class AuthDialogComponentImpl implements AuthDialogComponent {
        private Provider<AuthDialogContract.Configuration> configurationProvider;
        private Provider<EmailAuthMethodDelegate> emailAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindEmailAuthMethodDelegateProvider;
        private Provider<FragmentActivity> activityProvider;
        private Provider<ActivityAuthMethodDelegate> activityAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindActivityAuthMethodDelegateProvider;
        private Provider<Fragment> fragmentProvider;
        private Provider<FragmentAuthMethodDelegate> fragmentAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindFragmentAuthMethodDelegateProvider;
        private Provider<FragmentHostAuthMethodDelegate> fragmentHostAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindFragmentHostAuthMethodDelegateProvider;
        private Provider<DefaultAuthMethodDelegate> defaultAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindDefaultAuthMethodDelegateProvider;
        private Provider<Set<AuthMethodDelegate>> setOfAuthMethodDelegateProvider;
        private Provider<AuthInteractor> authFlowControllerProvider;
        private Provider<ExternalDestinationCommandsFactory> resourceProvider;
        private Provider<AuthDialogViewModel> authDialogViewModelProvider;
        private Provider<ActivityEventListener> bindActivityEventListenerProvider;
        private final AuthDialogComponentImpl authDialogComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * Stores the parent before initialize so the delegate factories can read its providers.
         */
        private AuthDialogComponentImpl(AccountComponentImpl componentImpl,
                AuthDialogContract.Configuration configuration, FragmentActivity activity, Fragment fragment) {
            this.componentImpl = componentImpl;
            initialize(configuration, activity, fragment);
        }

        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        /**
         * The configuration is wrapped first; the delegate lines keep the same
         * activity-then-fragment order the other auth graphs need.
         */
        private void initialize(AuthDialogContract.Configuration configuration, FragmentActivity activity,
                Fragment fragment) {
            configurationProvider = InstanceFactory.create(configuration);
            // The memoized wrapper is the one added to the delegate set.
            bindEmailAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (emailAuthMethodDelegateProvider =
                    EmailAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider,
                            componentImpl.routerProvider)));
            // Must precede the activity delegate, which reads it.
            activityProvider = InstanceFactory.create(activity);
            bindActivityAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (activityAuthMethodDelegateProvider =
                    ActivityAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider, activityProvider)));
            // fragmentProvider is assigned inline here and read by the fragment-host delegate
            // below.
            bindFragmentAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (fragmentAuthMethodDelegateProvider =
                    FragmentAuthMethodDelegateFactory.create(fragmentProvider = InstanceFactory.create(fragment),
                            componentImpl.authenticatorProvider)));
            // Depends on the fragmentProvider set one statement earlier.
            bindFragmentHostAuthMethodDelegateProvider = DoubleCheck.provider(
                    (Provider) (fragmentHostAuthMethodDelegateProvider = FragmentHostAuthMethodDelegateFactory.create(
                            componentImpl.authenticatorProvider, fragmentProvider)));
            // After the default delegate, the next statement builds the five-entry delegate set
            // and an auth flow provider that is not memoized.
            bindDefaultAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (defaultAuthMethodDelegateProvider =
                    DefaultAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider)));
            // five single delegate providers, no collection providers
            authFlowControllerProvider = AuthFlowControllerFactory.create(setOfAuthMethodDelegateProvider =
                    SetFactory.<AuthMethodDelegate>builder(5, 0)
                            .addProvider(bindEmailAuthMethodDelegateProvider)
                            .addProvider(bindActivityAuthMethodDelegateProvider)
                            .addProvider(bindFragmentAuthMethodDelegateProvider)
                            .addProvider(bindFragmentHostAuthMethodDelegateProvider)
                            .addProvider(bindDefaultAuthMethodDelegateProvider)
                            .build(),
                    componentImpl.accountInteractorProvider, componentImpl.billingRepositoryProvider,
                    componentImpl.subscriptionInteractorProvider);
            // Built from the parent's Context for this child alone.
            resourceProvider = ResourceProviderFactory.create(componentImpl.contextProvider);
            // The view model receives the unwrapped auth flow provider.
            // AuthDialogHelperFactory.create() supplies a helper provider inline, with a raw cast
            // that skips generic checking.
            authDialogViewModelProvider = AuthDialogViewModelFactory.create(configurationProvider,
                    authFlowControllerProvider, componentImpl.messageDisplayerProvider,
                    componentImpl.analyticsTrackerProvider, resourceProvider, componentImpl.routerProvider,
                    (Provider) AuthDialogHelperFactory.create());
            bindActivityEventListenerProvider = DoubleCheck.provider((Provider) authFlowControllerProvider);
        }

        /**
         * Single entry for AuthDialogViewModel.class; the raw cast widens to Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(AuthDialogViewModel.class, (Provider) authDialogViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }
    }

    /**
     * Child graph for the advanced settings screen. It joins a mapper with the parent's account,
     * router, message and filters services into the settings view model.
     */
    private static final class AdvancedSettingsComponentImpl implements AdvancedSettingsComponent {
        private Provider<AdvancedSettingsStateMapper> advancedSettingsUiMapperProvider;
        private Provider<AdvancedSettingsViewModel> advancedSettingsViewModelProvider;
        private final AdvancedSettingsComponentImpl advancedSettingsComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * Stores the parent before initialize, which reads the parent's providers.
         */
        private AdvancedSettingsComponentImpl(AccountComponentImpl componentImpl, FragmentActivity activity) {
            this.componentImpl = componentImpl;
            initialize(activity);
        }

        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        private void initialize(FragmentActivity activity) {
            // The mapper depends only on resources made inline.
            advancedSettingsUiMapperProvider = AdvancedSettingsMapperFactory.create(ResourcesFactory.create());
            // The raw cast on the mapper skips generic checking for that argument.
            advancedSettingsViewModelProvider = AdvancedSettingsViewModelFactory.create(
                    componentImpl.accountInteractorProvider, componentImpl.routerProvider,
                    componentImpl.messageDisplayerProvider, componentImpl.filtersInteractorProvider,
                    (Provider) advancedSettingsUiMapperProvider);
        }

        /**
         * Single entry for AdvancedSettingsViewModel.class; the raw cast widens to
         * Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(AdvancedSettingsViewModel.class,
                    (Provider) advancedSettingsViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }
    }

    /**
     * Child graph for the main account screen. It builds the five-delegate auth flow, a memoized
     * dialog and resources, and passes them with thirteen providers in all to the account view
     * model. It exposes the memoized auth flow as the activity event listener.
     */
    private static final class AccountScreenComponentImpl implements AccountScreenComponent {
        /**
         * Paired fields again: concrete delegate providers and their memoized AuthMethodDelegate
         * wrappers.
         */
        private Provider<EmailAuthMethodDelegate> emailAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindEmailAuthMethodDelegateProvider;
        private Provider<FragmentActivity> activityProvider;
        private Provider<ActivityAuthMethodDelegate> activityAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindActivityAuthMethodDelegateProvider;
        private Provider<Fragment> fragmentProvider;
        private Provider<FragmentAuthMethodDelegate> fragmentAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindFragmentAuthMethodDelegateProvider;
        private Provider<FragmentHostAuthMethodDelegate> fragmentHostAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindFragmentHostAuthMethodDelegateProvider;
        private Provider<DefaultAuthMethodDelegate> defaultAuthMethodDelegateProvider;
        private Provider<AuthMethodDelegate> bindDefaultAuthMethodDelegateProvider;
        private Provider<Set<AuthMethodDelegate>> setOfAuthMethodDelegateProvider;
        private Provider<AuthInteractor> authFlowControllerProvider;
        private Provider<ActivityEventListener> bindActivityEventListenerProvider;
        private Provider<BottomDialog> bottomDialogProvider;
        private Provider<ExternalDestinationCommandsFactory> resourceProvider;
        private Provider<AccountViewModel> accountViewModelProvider;
        private final AccountScreenComponentImpl accountScreenComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * Stores the parent before initialize, which reads many of the parent's provider fields.
         */
        private AccountScreenComponentImpl(AccountComponentImpl componentImpl, DialogModule dialogModule,
                FragmentActivity activity, Fragment fragment) {
            this.componentImpl = componentImpl;
            initialize(dialogModule, activity, fragment);
        }

        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        /**
         * The activity provider must be set before the activity delegate, and the fragment
         * provider before the fragment-host delegate.
         */
        private void initialize(DialogModule dialogModule, FragmentActivity activity, Fragment fragment) {
            // The memoized wrapper, not the inner provider, joins the delegate set.
            bindEmailAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (emailAuthMethodDelegateProvider =
                    EmailAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider,
                            componentImpl.routerProvider)));
            // Must stay above the activity delegate line, which reads it.
            activityProvider = InstanceFactory.create(activity);
            bindActivityAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (activityAuthMethodDelegateProvider =
                    ActivityAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider, activityProvider)));
            // fragmentProvider is assigned inside this argument list and must stay above the
            // fragment-host delegate line.
            bindFragmentAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (fragmentAuthMethodDelegateProvider =
                    FragmentAuthMethodDelegateFactory.create(fragmentProvider = InstanceFactory.create(fragment),
                            componentImpl.authenticatorProvider)));
            // Reads the fragmentProvider assigned one statement earlier.
            bindFragmentHostAuthMethodDelegateProvider = DoubleCheck.provider(
                    (Provider) (fragmentHostAuthMethodDelegateProvider = FragmentHostAuthMethodDelegateFactory.create(
                            componentImpl.authenticatorProvider, fragmentProvider)));
            // After the default delegate, the next statement builds the five-entry delegate set
            // and the auth flow, and memoizes the flow as the activity event listener, as in the
            // link-account graph.
            bindDefaultAuthMethodDelegateProvider = DoubleCheck.provider((Provider) (defaultAuthMethodDelegateProvider =
                    DefaultAuthMethodDelegateFactory.create(componentImpl.authenticatorProvider)));
            // five single delegate providers, no collection providers
            bindActivityEventListenerProvider = DoubleCheck.provider((Provider) (authFlowControllerProvider =
                    AuthFlowControllerFactory.create(setOfAuthMethodDelegateProvider =
                            SetFactory.<AuthMethodDelegate>builder(5, 0)
                                    .addProvider(bindEmailAuthMethodDelegateProvider)
                                    .addProvider(bindActivityAuthMethodDelegateProvider)
                                    .addProvider(bindFragmentAuthMethodDelegateProvider)
                                    .addProvider(bindFragmentHostAuthMethodDelegateProvider)
                                    .addProvider(bindDefaultAuthMethodDelegateProvider)
                                    .build(),
                            componentImpl.accountInteractorProvider, componentImpl.billingRepositoryProvider,
                            componentImpl.subscriptionInteractorProvider)));
            // Memoized per component, so bottomDialog() and the view model share one dialog.
            bottomDialogProvider = DoubleCheck.provider(BottomDialogFactory.create(dialogModule));
            // Built from the parent's Context for this child alone.
            resourceProvider = ResourceProviderFactory.create(componentImpl.contextProvider);
            // The arguments follow the factory's create order. The mapper and items providers are
            // made inline with no inputs, and the raw cast on the mapper skips generic checking.
            // The view model takes the unwrapped auth flow provider.
            accountViewModelProvider = AccountViewModelFactory.create((Provider) AccountScreenMapperFactory.create(),
                    AccountScreenItemsFactory.create(), componentImpl.accountInteractorProvider,
                    authFlowControllerProvider, bottomDialogProvider, resourceProvider,
                    componentImpl.linkedAccountsInteractorProvider, componentImpl.messageDisplayerProvider,
                    componentImpl.routerProvider, componentImpl.subscriptionInteractorProvider,
                    componentImpl.analyticsTrackerProvider, componentImpl.profileInteractorProvider,
                    componentImpl.clearDataInteractorProvider);
        }

        /**
         * Single entry for AccountViewModel.class; the raw cast widens to Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(AccountViewModel.class, (Provider) accountViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }

        /**
         * Returns the memoized dialog, the same object on every call for this component.
         */
        @Override
        public BottomDialog bottomDialog() {
            return bottomDialogProvider.get();
        }

        /**
         * A one-element set holding the memoized auth flow.
         */
        @Override
        public Set<ActivityEventListener> activityEventListeners() {
            return Collections.singleton(bindActivityEventListenerProvider.get());
        }
    }

    /**
     * Child graph for the about screen. It needs nothing from its builder and combines a mapper
     * and resources with the parent's analytics, router and appInfo providers into the about view
     * model.
     */
    private static final class AboutComponentImpl implements AboutComponent {
        private Provider<ExternalDestinationCommandsFactory> resourceProvider;
        private Provider<AboutViewModel> aboutViewModelProvider;
        private final AboutComponentImpl aboutComponentImpl = this;
        private final AccountComponentImpl componentImpl;

        /**
         * Stores the parent before initialize, which reads the parent's Context, analytics, router
         * and appInfo providers.
         */
        private AboutComponentImpl(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
            initialize();
        }

        private DaggerViewModelFactory daggerViewModelFactory() {
            return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        private void initialize() {
            // Built from the parent's Context for this child alone.
            resourceProvider = ResourceProviderFactory.create(componentImpl.contextProvider);
            // AboutMapperFactory.create() supplies a mapper provider inline; the raw cast skips
            // generic checking for it.
            aboutViewModelProvider = AboutViewModelFactory.create((Provider) AboutMapperFactory.create(),
                    resourceProvider, componentImpl.analyticsTrackerProvider, componentImpl.routerProvider,
                    componentImpl.appInfoProvider);
        }

        /**
         * Single entry for AboutViewModel.class; the raw cast widens to Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(AboutViewModel.class, (Provider) aboutViewModelProvider);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            return daggerViewModelFactory();
        }
    }

    /**
     * Collects the fragment for a notifications component. A second fragment(...) call replaces
     * the first, since only the last value is kept.
     */
    private static final class NotificationsComponentBuilder implements NotificationsComponent.Builder {
        private Fragment fragment;
        private final AccountComponentImpl componentImpl;

        private NotificationsComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * A null argument throws NullPointerException at once rather than at build().
         */
        @Override
        public NotificationsComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Without fragment(...) first, checkBuilderRequirement throws IllegalStateException naming
         * Fragment. Each build() creates a new NotificationsModule, so building twice gives two
         * components with separate permissions managers.
         */
        @Override
        public NotificationsComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new NotificationsComponentImpl(componentImpl, new NotificationsModule(), fragment);
        }
    }

    /**
     * Collects the activity and presentation style for a premium component.
     */
    private static final class PremiumComponentBuilder implements PremiumComponent.Builder {
        private FragmentActivity activity;
        private PremiumPromoContract.PresentationStyle configuration;
        private final AccountComponentImpl componentImpl;

        private PremiumComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * Both fields are required: calling activity(a) alone and then build() throws
         * IllegalStateException for the missing presentation style. Each build() makes new
         * DialogModule and BillingModule instances.
         */
        @Override
        public PremiumComponent build() {
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(configuration, PremiumPromoContract.PresentationStyle.class);
            return new PremiumComponentImpl(componentImpl, new DialogModule(), new BillingModule(), activity,
                    configuration);
        }

        /**
         * Rejects null with NullPointerException; a later call replaces the stored activity.
         */
        @Override
        public PremiumComponentBuilder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Rejects null; the last value set is the one build() uses.
         */
        @Override
        public PremiumComponentBuilder configuration(PremiumPromoContract.PresentationStyle configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }
    }

    /**
     * Collects the activity and fragment for a link-account component.
     */
    private static final class LinkAccountComponentBuilder implements LinkAccountComponent.Builder {
        private FragmentActivity activity;
        private Fragment fragment;
        private final AccountComponentImpl componentImpl;

        private LinkAccountComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * The activity is checked first, so with neither set the IllegalStateException names
         * FragmentActivity. Each build() gets its own DialogModule.
         */
        @Override
        public LinkAccountComponent build() {
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new LinkAccountComponentImpl(componentImpl, new DialogModule(), activity, fragment);
        }

        /**
         * Rejects null with NullPointerException; returns this for chaining.
         */
        @Override
        public LinkAccountComponentBuilder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Rejects null; the fragment is needed for two of the five auth delegates.
         */
        @Override
        public LinkAccountComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Collects the activity, fragment and configuration for an email auth component.
     */
    private static final class EmailAuthComponentBuilder implements EmailAuthComponent.Builder {
        private FragmentActivity activity;
        private Fragment fragment;
        private EmailAuthContract.Configuration configuration;
        private final AccountComponentImpl componentImpl;

        private EmailAuthComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * All three are required and checked in the order activity, fragment, configuration; the
         * first missing one is named in the IllegalStateException.
         */
        @Override
        public EmailAuthComponent build() {
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            Preconditions.checkBuilderRequirement(configuration, EmailAuthContract.Configuration.class);
            return new EmailAuthComponentImpl(componentImpl, activity, fragment, configuration);
        }

        /**
         * Rejects null with NullPointerException; returns this for chaining.
         */
        @Override
        public EmailAuthComponentBuilder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Rejects null; the configuration becomes the view model's configuration provider.
         */
        @Override
        public EmailAuthComponentBuilder configuration(EmailAuthContract.Configuration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        /**
         * Rejects null; the last fragment set is the one used.
         */
        @Override
        public EmailAuthComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Collects the activity for a download settings component.
     */
    private static final class DownloadSettingsComponentBuilder implements DownloadSettingsComponent.Builder {
        private FragmentActivity activity;
        private final AccountComponentImpl componentImpl;

        private DownloadSettingsComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * Rejects null with NullPointerException; returns this for chaining.
         */
        @Override
        public DownloadSettingsComponentBuilder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Throws IllegalStateException if activity(...) was never called; each build() gets its
         * own DialogModule and therefore its own dialog.
         */
        @Override
        public DownloadSettingsComponent build() {
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            return new DownloadSettingsComponentImpl(componentImpl, new DialogModule(), activity);
        }
    }

    /**
     * Collects the configuration and activity for a confirm-auth component.
     */
    private static final class ConfirmAuthComponentBuilder implements ConfirmAuthComponent.Builder {
        private ConfirmAuthContract.Configuration configuration;
        private FragmentActivity activity;
        private final AccountComponentImpl componentImpl;

        private ConfirmAuthComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * The configuration is checked before the activity, so with neither set the error names
         * the configuration type. Each build() gets its own DialogModule.
         */
        @Override
        public ConfirmAuthComponent build() {
            Preconditions.checkBuilderRequirement(configuration, ConfirmAuthContract.Configuration.class);
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            return new ConfirmAuthComponentImpl(componentImpl, new DialogModule(), configuration, activity);
        }

        /**
         * Rejects null with NullPointerException; returns this for chaining.
         */
        @Override
        public ConfirmAuthComponentBuilder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Rejects null; the configuration reaches the view model through InstanceFactory.
         */
        @Override
        public ConfirmAuthComponentBuilder configuration(ConfirmAuthContract.Configuration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }
    }

    /**
     * Collects the configuration, activity and fragment for an auth dialog component.
     */
    private static final class AuthDialogComponentBuilder implements AuthDialogComponent.Builder {
        private AuthDialogContract.Configuration configuration;
        private FragmentActivity activity;
        private Fragment fragment;
        private final AccountComponentImpl componentImpl;

        private AuthDialogComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * Checked in the order configuration, activity, fragment; the first missing value is named
         * in the IllegalStateException.
         */
        @Override
        public AuthDialogComponent build() {
            Preconditions.checkBuilderRequirement(configuration, AuthDialogContract.Configuration.class);
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new AuthDialogComponentImpl(componentImpl, configuration, activity, fragment);
        }

        /**
         * Rejects null with NullPointerException; returns this for chaining.
         */
        @Override
        public AuthDialogComponentBuilder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Rejects null; the last configuration set is used.
         */
        @Override
        public AuthDialogComponentBuilder configuration(AuthDialogContract.Configuration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        /**
         * Rejects null; the fragment feeds two of the five auth delegates.
         */
        @Override
        public AuthDialogComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Collects the activity for an advanced settings component.
     */
    private static final class AdvancedSettingsComponentBuilder implements AdvancedSettingsComponent.Builder {
        private FragmentActivity activity;
        private final AccountComponentImpl componentImpl;

        private AdvancedSettingsComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * Rejects null with NullPointerException; returns this for chaining.
         */
        @Override
        public AdvancedSettingsComponentBuilder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Throws IllegalStateException if no activity was set.
         */
        @Override
        public AdvancedSettingsComponent build() {
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            return new AdvancedSettingsComponentImpl(componentImpl, activity);
        }
    }

    /**
     * Collects the activity and fragment for the account screen component.
     */
    private static final class AccountScreenComponentBuilder implements AccountScreenComponent.Builder {
        private FragmentActivity activity;
        private Fragment fragment;
        private final AccountComponentImpl componentImpl;

        private AccountScreenComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * Both are required, with the activity checked first. Each build() gets its own
         * DialogModule, so separate builds never share a dialog.
         */
        @Override
        public AccountScreenComponent build() {
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new AccountScreenComponentImpl(componentImpl, new DialogModule(), activity, fragment);
        }

        /**
         * Rejects null with NullPointerException; returns this for chaining.
         */
        @Override
        public AccountScreenComponentBuilder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Rejects null; the fragment feeds two of the five auth delegates.
         */
        @Override
        public AccountScreenComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Holds only the parent, since the about component needs no per-screen input.
     */
    private static final class AboutComponentBuilder implements AboutComponent.Builder {
        private final AccountComponentImpl componentImpl;

        private AboutComponentBuilder(AccountComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * Has no preconditions, and each call returns a new AboutComponentImpl sharing the same
         * parent.
         */
        @Override
        public AboutComponent build() {
            return new AboutComponentImpl(componentImpl);
        }
    }
}
