/*
 * Dagger factory for GoogleAuthMethodDelegate. Each get resolves the Fragment and Authenticator
 * providers and passes them to newInstance, which builds a new delegate on every call, so nothing
 * is cached here.
 */
package app.auth.delegates;

import androidx.fragment.app.Fragment;

import auth3.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentFactory2 implements Factory<GoogleAuthMethodDelegate> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<Authenticator> repositoryProvider;

    /**
     * The Fragment provider comes first here, while the Facebook and VK factories take the
     * Authenticator provider first; create and newInstance keep this same order.
     */
    public FragmentFactory2(Provider<Fragment> provider, Provider<Authenticator> provider2) {
        this.fragmentProvider = provider;
        this.repositoryProvider = provider2;
    }

    @Override // javax.inject.Provider
    public GoogleAuthMethodDelegate get() {
        return newInstance(this.fragmentProvider.get(), this.repositoryProvider.get());
    }

    public static FragmentFactory2 create(Provider<Fragment> provider, Provider<Authenticator> provider2) {
        return new FragmentFactory2(provider, provider2);
    }

    public static GoogleAuthMethodDelegate newInstance(Fragment fragment, Authenticator authenticator) {
        return new GoogleAuthMethodDelegate(fragment, authenticator);
    }
}
