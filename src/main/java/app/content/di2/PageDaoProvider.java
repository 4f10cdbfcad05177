/*
 * Supplies the CategoriesDao of a ContentDatabase through ContentDatabaseModule.providers, failing
 * fast on null.
 */
package app.content.di2;

import app.data.dao.CategoriesDao;
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PageDaoProvider implements Factory<CategoriesDao> {
  private final Provider<ContentDatabase> databaseProvider;

  public PageDaoProvider(Provider<ContentDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CategoriesDao get() {
    // Reads the database on every call; the DoubleCheck around this factory in the component makes
    // the DAO a per-component singleton.
    return providePageDao(databaseProvider.get());
  }

  public static CategoriesDao providePageDao(ContentDatabase database) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.providers.provideCategoriesDao(database));
  }

  public static PageDaoProvider create(Provider<ContentDatabase> databaseProvider) {
    return new PageDaoProvider(databaseProvider);
  }
}
