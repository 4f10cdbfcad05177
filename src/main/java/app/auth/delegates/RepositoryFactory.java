/*
 * Dagger factory for AppleAuthMethodDelegate, which needs only the Authenticator; get resolves
 * that provider on each call and builds a new delegate through newInstance.
 */
package app.auth.delegates;

import auth3.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<AppleAuthMethodDelegate> {
    private final Provider<Authenticator> repositoryProvider;

    public RepositoryFactory(Provider<Authenticator> provider) {
        this.repositoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public AppleAuthMethodDelegate get() {
        return newInstance(this.repositoryProvider.get());
    }

    public static RepositoryFactory create(Provider<Authenticator> provider) {
        return new RepositoryFactory(provider);
    }

    /**
     * Static builder for callers that already hold an Authenticator.
     */
    public static AppleAuthMethodDelegate newInstance(Authenticator authenticator) {
        return new AppleAuthMethodDelegate(authenticator);
    }
}
