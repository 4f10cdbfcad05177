/*
 * Returns a Factory that, on each get, reads all four providers and constructs a new
 * AuthInteractor. Nothing is cached between calls.
 */
package authflow;

import dagger.internal.Factory;
import javax.inject.Provider;
import java.util.Set;
import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;
import app.auth.flow.AuthInteractor;
import app.prefs.KeyValueStore;
import auth3.AuthMethodDelegate;

/** Builds the sign-in flow (AuthInteractor) over the screen's sign-in delegates. */
public final class AuthFlowControllerFactory {
    private AuthFlowControllerFactory() {
    }

    public static Factory<AuthInteractor> create(Provider<Set<AuthMethodDelegate>> delegates, Provider<AccountSettingsRepository> account,
            Provider<KeyValueStore> billing, Provider<SubscriptionRepository> subscriptions) {
        // The argument order matters: delegates, account, then the KeyValueStore named billing,
        // then subscriptions, matching AuthInteractor's constructor.
        return () -> new AuthInteractor(delegates.get(), account.get(), billing.get(), subscriptions.get());
    }
}
