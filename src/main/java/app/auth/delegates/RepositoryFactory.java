package app.auth.delegates;

import auth.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that builds a new AuthMethodDelegate from the resolved Authenticator on every get.
 */
public final class RepositoryFactory implements Factory<AuthMethodDelegate> {
    private final Provider<Authenticator> repositoryProvider;

    public RepositoryFactory(Provider<Authenticator> provider) {
        this.repositoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public AuthMethodDelegate get() {
        return newInstance(this.repositoryProvider.get());
    }

    public static RepositoryFactory create(Provider<Authenticator> provider) {
        return new RepositoryFactory(provider);
    }

    public static AuthMethodDelegate newInstance(Authenticator authenticator) {
        return new AuthMethodDelegate(authenticator);
    }
}
