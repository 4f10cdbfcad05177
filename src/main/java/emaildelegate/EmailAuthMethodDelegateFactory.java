/*
 * Builds the factory for the e-mail sign-in delegate by passing the authenticator and router
 * providers unchanged to ChannelFactory.create, which decides how each delegate is made.
 */
package emaildelegate;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.auth.ChannelFactory;
import app.auth.EmailAuthMethodDelegate;
import app.navigation.fragment.Router;
import auth3.Authenticator;

/** The e-mail sign-in delegate. */
public final class EmailAuthMethodDelegateFactory {
    private EmailAuthMethodDelegateFactory() {
    }

    public static Factory<EmailAuthMethodDelegate> create(Provider<Authenticator> authenticator, Provider<Router> router) {
        return ChannelFactory.create(authenticator, router);
    }
}
