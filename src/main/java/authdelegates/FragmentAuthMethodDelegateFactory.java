/*
 * Returns FragmentFactory2's factory as a FragmentAuthMethodDelegate factory. Here the fragment
 * provider goes first and the authenticator second, and the raw cast leaves the product's type
 * unchecked until use.
 */
package authdelegates;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.fragment.app.Fragment;
import app.auth.delegates.FragmentFactory2;
import auth3.Authenticator;

/** The sign-in delegate that starts from the fragment (Google). */
public final class FragmentAuthMethodDelegateFactory {
    private FragmentAuthMethodDelegateFactory() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Factory<FragmentAuthMethodDelegate> create(Provider<Fragment> fragment, Provider<Authenticator> authenticator) {
        return (Factory) FragmentFactory2.create(fragment, authenticator);
    }
}
