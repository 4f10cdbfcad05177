/*
 * Returns the AuthorDao that ContentDatabaseModule.providers takes from the given ContentDatabase,
 * with a null result rejected.
 */
package app.content.di2;

import app.data.dao.AuthorDao;
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentDaoProvider implements Factory<AuthorDao> {
  private final Provider<ContentDatabase> databaseProvider;

  public ContentDaoProvider(Provider<ContentDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AuthorDao get() {
    // Fetches the database on every call; caching the resulting DAO is the job of the DoubleCheck
    // wrapper the component puts around this factory.
    return provideContentDao(databaseProvider.get());
  }

  public static AuthorDao provideContentDao(ContentDatabase database) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.providers.provideAuthorDao(database));
  }

  public static ContentDaoProvider create(Provider<ContentDatabase> databaseProvider) {
    return new ContentDaoProvider(databaseProvider);
  }
}
