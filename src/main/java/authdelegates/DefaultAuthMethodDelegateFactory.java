/*
 * Passes the authenticator provider to RepositoryFactory and returns its factory typed as a
 * DefaultAuthMethodDelegate factory. The raw cast leaves the product's real type unverified here.
 */
package authdelegates;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.auth.delegates.RepositoryFactory;
import auth3.Authenticator;

/** The sign-in delegate that needs no host (Apple). */
public final class DefaultAuthMethodDelegateFactory {
    private DefaultAuthMethodDelegateFactory() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Factory<DefaultAuthMethodDelegate> create(Provider<Authenticator> authenticator) {
        return (Factory) RepositoryFactory.create(authenticator);
    }
}
