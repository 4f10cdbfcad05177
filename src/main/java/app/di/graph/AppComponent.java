/*
 * App graph that also serves as the AccountApi. Each default method returns one of the abstract
 * getters under another name; for example, authenticator returns getAccountRepository and
 * profileInteractor returns getDispatcher. Implementations supply only the seven abstract getters.
 */
package app.di.graph;

import account.domain.AccountSettingsRepository;
import account.domain.ContentAccess;
import account.domain.SubscriptionRepository;
import account.domain.SyncRepository;
import account.domain.UserSettingsSource;
import auth3.Authenticator;
import network.DownloadSettings;

public interface AppComponent extends accountapi.AccountApi {
    default Authenticator authenticator() {
        return getAccountRepository();
    }

    default AccountSettingsRepository accountInteractor() {
        return getAnalytics();
    }

    default SubscriptionRepository subscriptionInteractor() {
        return getSessionStore();
    }

    default SyncRepository linkedAccountsInteractor() {
        return getFilterApi();
    }

    default ContentAccess profileInteractor() {
        return getDispatcher();
    }

    default UserSettingsSource purchaseInteractor() {
        return getConfig();
    }

    UserSettingsSource getConfig();

    AccountSettingsRepository getAnalytics();

    Authenticator getAccountRepository();

    SubscriptionRepository getSessionStore();

    ContentAccess getDispatcher();

    /**
     * The only getter here with no default alias.
     */
    DownloadSettings getImageLoader();

    SyncRepository getFilterApi();
}
