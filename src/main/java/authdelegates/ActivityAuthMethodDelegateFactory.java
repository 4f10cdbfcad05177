/*
 * Returns ActivityPresenterFactory's factory typed as an ActivityAuthMethodDelegate factory,
 * passing the authenticator and activity providers in that order. The raw cast checks nothing, so
 * a mismatched type surfaces only where the product is used.
 */
package authdelegates;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.fragment.app.FragmentActivity;
import app.auth.delegates.ActivityPresenterFactory;
import auth3.Authenticator;

/** The sign-in delegate that runs in the activity (VK). */
public final class ActivityAuthMethodDelegateFactory {
    private ActivityAuthMethodDelegateFactory() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Factory<ActivityAuthMethodDelegate> create(Provider<Authenticator> authenticator, Provider<FragmentActivity> activity) {
        return (Factory) ActivityPresenterFactory.create(authenticator, activity);
    }
}
