/*
 * Dagger factory for TracksMapper, built from a single AuthorsRepository; get resolves the
 * provider on each call and returns a new mapper.
 */
package app.content.mappers;

import app.content.authors.AuthorsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<TracksMapper> {
    private final Provider<AuthorsRepository> storeProvider;

    public SessionRepositoryFactory(Provider<AuthorsRepository> provider) {
        this.storeProvider = provider;
    }

    @Override // javax.inject.Provider
    public TracksMapper get() {
        return newInstance(this.storeProvider.get());
    }

    public static SessionRepositoryFactory create(Provider<AuthorsRepository> provider) {
        return new SessionRepositoryFactory(provider);
    }

    public static TracksMapper newInstance(AuthorsRepository authorsRepository) {
        return new TracksMapper(authorsRepository);
    }
}
