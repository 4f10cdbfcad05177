/*
 * Wraps FragmentPresenterFactory, passing the authenticator before the fragment, the reverse of
 * FragmentAuthMethodDelegateFactory's order. The raw cast makes the result a
 * FragmentHostAuthMethodDelegate factory without any runtime check.
 */
package authdelegates;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.fragment.app.Fragment;
import app.auth.delegates.FragmentPresenterFactory;
import auth3.Authenticator;

/** The sign-in delegate that needs the fragment as its host (Facebook). */
public final class FragmentHostAuthMethodDelegateFactory {
    private FragmentHostAuthMethodDelegateFactory() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Factory<FragmentHostAuthMethodDelegate> create(Provider<Authenticator> authenticator, Provider<Fragment> fragment) {
        return (Factory) FragmentPresenterFactory.create(authenticator, fragment);
    }
}
