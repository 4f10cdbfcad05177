/*
 * Account feature component that serves its screens' builders through several injector interfaces.
 * Three default methods route the inherited builder lookups to this component's own builder
 * methods, so each screen builder is declared only once. Its Factory builds the component from the
 * context, the router and ten other dependencies.
 */
package di;

import accountapi.AccountApi;
import accountscreen.AccountScreenComponent;
import analytics.AnalyticsApi;
import android.content.Context;
import app.navigation.fragment.Router;
import app.fenrania.mobile.feature.account.ui.screens.SettingsScreens;
import app.fenrania.mobile.feature.account.ui.di.AccountUiApiComponent;
import app.auth.di.AuthComponent;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.di.EnterEmailComponent;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthComponents;
import appinfo.AppInfo;
import authdialog.di.AuthDialogComponent;
import billingapi.BillingApi;
import cleardataapi.ClearDataApi;
import config.AppConfig;
import filtersapi.FiltersApi;
import notificationsapi.NotificationsApi;
import routing.Routing;
import storageapi.StorageApi;
import uikitapi.UiKitApi;

/** The account feature's component: what the Routing holder hands out, a builder per account screen. */
public interface AccountComponent extends Routing, SettingsScreens, AccountUiApiComponent,
        AuthDialogComponent.BuilderProvider, EnterEmailComponent.Injector, ConfirmAuthComponents.Injector {
    /**
     * Email sign-in callers ask for builder() and get the EmailAuthComponent builder; this only
     * compiles because that builder is a subtype of AuthComponent.Builder.
     */
    @Override
    default AuthComponent.Builder builder() {
        return emailAuthComponent();
    }

    /**
     * Forwards to confirmAuthComponent, so both lookup names yield a builder from the same method.
     */
    @Override
    default ConfirmAuthComponent.Builder confirmAuthComponentBuilder() {
        return confirmAuthComponent();
    }

    /**
     * Forwards to authDialogComponent for callers that reach it through
     * AuthDialogComponent.BuilderProvider.
     */
    @Override
    default AuthDialogComponent.Builder authDialogComponentBuilder() {
        return authDialogComponent();
    }

    DownloadSettingsComponent.Builder downloadSettingsComponent();

    AccountScreenComponent.Builder accountScreenComponent();

    LinkAccountComponent.Builder linkAccountComponent();

    ConfirmAuthComponent.Builder confirmAuthComponent();

    NotificationsComponent.Builder notificationsComponent();

    PremiumComponent.Builder premiumComponent();

    EmailAuthComponent.Builder emailAuthComponent();

    AboutComponent.Builder aboutComponent();

    AuthDialogComponent.Builder authDialogComponent();

    AdvancedSettingsComponent.Builder advancedSettingsComponent();

    interface Factory {
        /**
         * All twelve inputs must be supplied in this one call; there is no partial builder.
         */
        AccountComponent create(Context context, Router router, AppConfig appConfig, AppInfo appInfo,
                AccountApi accountApi, BillingApi billingApi, FiltersApi filtersApi, StorageApi storageApi,
                AnalyticsApi analyticsApi, NotificationsApi notificationsApi, UiKitApi uiKitApi,
                ClearDataApi clearDataApi);
    }
}
