/*
 * Dagger factory for FacebookAuthMethodDelegate. Each get resolves the Authenticator provider,
 * then the Fragment provider, and builds a new delegate from them through newInstance.
 */
package app.auth.delegates;

import androidx.fragment.app.Fragment;

import auth3.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentPresenterFactory implements Factory<FacebookAuthMethodDelegate> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<Authenticator> repositoryProvider;

    /**
     * Authenticator comes first and Fragment second, and create and newInstance use the same
     * order; this is the reverse of the Google delegate factory.
     */
    public FragmentPresenterFactory(Provider<Authenticator> provider, Provider<Fragment> provider2) {
        this.repositoryProvider = provider;
        this.fragmentProvider = provider2;
    }

    @Override // javax.inject.Provider
    public FacebookAuthMethodDelegate get() {
        return newInstance(this.repositoryProvider.get(), this.fragmentProvider.get());
    }

    public static FragmentPresenterFactory create(Provider<Authenticator> provider, Provider<Fragment> provider2) {
        return new FragmentPresenterFactory(provider, provider2);
    }

    public static FacebookAuthMethodDelegate newInstance(Authenticator authenticator, Fragment fragment) {
        return new FacebookAuthMethodDelegate(authenticator, fragment);
    }
}
