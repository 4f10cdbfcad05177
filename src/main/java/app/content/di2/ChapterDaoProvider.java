/*
 * Obtains a ContentCollectionDao from a ContentDatabase through ContentDatabaseModule.providers,
 * throwing if that call yields null.
 */
package app.content.di2;

import app.data.dao.ContentCollectionDao;
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChapterDaoProvider implements Factory<ContentCollectionDao> {
  private final Provider<ContentDatabase> databaseProvider;

  public ChapterDaoProvider(Provider<ContentDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ContentCollectionDao get() {
    // The database provider is read on each get; in the component it is DoubleCheck-scoped, so
    // every DAO is drawn from one shared database.
    return provideChapterDao(databaseProvider.get());
  }

  public static ContentCollectionDao provideChapterDao(ContentDatabase database) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.providers.provideContentCollectionDao(database));
  }

  public static ChapterDaoProvider create(Provider<ContentDatabase> databaseProvider) {
    return new ChapterDaoProvider(databaseProvider);
  }
}
