/*
 * Dagger factory for StoriesMapper. Each get resolves the AuthorsRepository provider, then the
 * CategoryRepository provider, and passes both to newInstance, which creates a new mapper every
 * time.
 */
package app.content.mappers;

import app.content.authors.AuthorsRepository;
import app.content.authors.CategoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<StoriesMapper> {
    private final Provider<CategoryRepository> configProvider;
    private final Provider<AuthorsRepository> userStoreProvider;

    /**
     * The first argument supplies AuthorsRepository and the second CategoryRepository; they are
     * kept in fields named userStoreProvider and configProvider respectively.
     */
    public SessionFactory(Provider<AuthorsRepository> provider, Provider<CategoryRepository> provider2) {
        this.userStoreProvider = provider;
        this.configProvider = provider2;
    }

    @Override // javax.inject.Provider
    public StoriesMapper get() {
        return newInstance(this.userStoreProvider.get(), this.configProvider.get());
    }

    public static SessionFactory create(Provider<AuthorsRepository> provider, Provider<CategoryRepository> provider2) {
        return new SessionFactory(provider, provider2);
    }

    public static StoriesMapper newInstance(AuthorsRepository authorsRepository, CategoryRepository categoryRepository) {
        return new StoriesMapper(authorsRepository, categoryRepository);
    }
}
