package accountapi;

import account.domain.AccountSettingsRepository;
import account.domain.ContentAccess;
import account.domain.SubscriptionRepository;
import account.domain.SyncRepository;
import account.domain.UserSettingsSource;
import auth3.Authenticator;

/** The account domain as the account component reads it (the app graph implements it). */
public interface AccountApi {
    Authenticator authenticator();

    AccountSettingsRepository accountInteractor();

    SubscriptionRepository subscriptionInteractor();

    SyncRepository linkedAccountsInteractor();

    ContentAccess profileInteractor();

    UserSettingsSource purchaseInteractor();
}
